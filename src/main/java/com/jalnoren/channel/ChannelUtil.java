package com.jalnoren.channel;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * 渠道判断
 */
public class ChannelUtil {

    /**
     * 应用的渠道号（manifest 的渠道配置）
     */
    public static String getChannel() {
        return BBAppHelper.getChannel();
    }

    /**
     * Pre-installed builds (meta-data PRE_INSTALL_AGREEMENT) show the privacy agreement where the
     * parent center button would open the parent center.
     */
    public static boolean showPreInstallAgreement() {
        return com.jalnoren.app.App.getMetaData().getBoolean("PRE_INSTALL_AGREEMENT", false);
    }

    /**
     * 上报用的渠道号：manifest 的 MODIFICATION_CHANNEL 配置了改写的渠道时用它，否则为应用的渠道号
     */
    public static String getModificationChannel() {
        String channel = com.jalnoren.app.App.getMetaData().getString("MODIFICATION_CHANNEL");
        return android.text.TextUtils.isEmpty(channel) ? getChannel() : channel;
    }

    private static boolean isMarketChannel(String code) {
        String channel = getChannel();
        return channel != null && channel.startsWith(code);
    }

    /** 小米渠道 (market code A004) */
    public static boolean isXiaomi() {
        return isMarketChannel("A004");
    }

    /** OPPO 渠道 (A016) */
    public static boolean isOppo() {
        return isMarketChannel("A016");
    }

    /** 三星渠道 (A022) */
    public static boolean isSamsung() {
        return isMarketChannel("A022");
    }

    /** 华为渠道 (A023) */
    public static boolean isHuawei() {
        return isMarketChannel("A023");
    }

    /**
     * The app has no we-media plugin (WelcomeWeMedia), so nothing of it may show.
     */
    public static boolean weMediaIsNotExist() {
        return !com.ralbetec.jalnoren.baseservice.AppModuleManager.get().containModuleInApp("WelcomeWeMedia");
    }

    /**
     * 预装渠道（预装版本展示预装协议）
     */
    public static boolean isPreLoadChannel() {
        return showPreInstallAgreement();
    }

    /**
     * 预装渠道仍需展示自有广告（manifest 的 NEED_JALNOREN_AD 配置）
     */
    public static boolean needJalnorenAd() {
        return com.jalnoren.app.App.getMetaData().getBoolean("NEED_JALNOREN_AD", false);
    }
}
