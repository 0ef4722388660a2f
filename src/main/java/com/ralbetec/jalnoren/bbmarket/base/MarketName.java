/*
 * Holds the Android package names of app-store apps as string constants. MarketUtil passes them to
 * ApkUtil.isInstalled for install checks, and to Intent.setPackage or explicit components so that
 * a launch is pinned to one store.
 */
package com.ralbetec.jalnoren.bbmarket.base;

public class MarketName {
    public static final String WANDOUJIA = "com.wandoujia.phoenix2";
    public static final String PP = "com.pp.assistant";
    public static final String GOOGLE = "com.android.vending";
    public static final String INTERNATIONAL_VIVO = "com.vivo.appstore";
    public static final String VIVO = "com.bbk.appstore";
    public static final String BBG = "com.eebbk.bbkmiddlemarket";
    /**
     * checkOppoMarket accepts either this package or OPPO_NEW. openOppoMarket tries this one first
     * and moves to OPPO_NEW only when looking this one up throws.
     */
    public static final String OPPO = "com.oppo.market";
    public static final String OPPO_NEW = "com.heytap.market";
    public static final String XIAOMI = "com.xiaomi.market";
    public static final String INTERNATIONAL_XIAOMI = "com.xiaomi.mipicks";
    public static final String HUAWEI = "com.huawei.appmarket";
    public static final String HONOR = "com.hihonor.appmarket";
    public static final String BAIDU = "com.baidu.appsearch";
    public static final String YINGYONGBAO = "com.tencent.android.qqdownloader";
    public static final String SAMSUNG = "com.sec.android.app.samsungapps";
    public static final String MEIZU = "com.meizu.mstore";
    public static final String LENOVO = "com.lenovo.leos.appstore";
    public static final String QIHOO = "com.qihoo.appstore";
    public static final String READ_BOY = "cn.dream.android.appstore";
    /**
     * openYouXuePai uses a literal with the same text as its intent action rather than referencing
     * this constant.
     */
    public static final String YOU_XUE_PAI = "com.noahedu.appdetail.curtainapp";
}
