/*
 * Enumerates the payment channels, each with a numeric index and a Chinese display label. It
 * offers static lookups by index, enum name or label, plus checks that sort a type into
 * common-SDK, Huawei, Google or QR-code groups. Indexes are neither ordinals nor ascending, so
 * every lookup scans values() in declaration order and returns the first match, or null when
 * nothing matches. Support is read from the host app's manifest meta-data, where HUAWEI uses a
 * different key prefix from the other types.
 */
package com.ralbetec.jalnoren.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PayType {
    WECHAT(1, "微信支付"),
    ALIPAY(2, "支付宝"),
    OPPO(3, "OPPO支付"),
    VIVO(4, "VIVO支付"),
    XIAOMI(5, "小米支付"),
    HUAWEI(6, "华为支付"),
    GOOGLE(7, "Google Billing"),

    WECAHT_QRCODE(8, "微信二维码支付"),
    ALI_QRCODE(9, "支付宝二维码支付"),
    LENOVO_PAY(109, "联想支付"),
    LENOVO_QRCODE(110, "联想二维码支付"),

    HUAWEI2(10, "华为支付"),
    HUAWEI3(11, "华为支付"),
    WECHAT_APPLET(12, "微信小程序支付"),
    XIAODU(13, "小度支付"),
    XIAOAI(14, "小爱支付"),
    ALIGENIE(15, "天猫精灵支付"),
    UNIONPAY(16, "银联支付"),
    /**
     * 统一的二维码支付
     */
    UNION_QRCODE(98, "二维码支付"),
    @Deprecated TEST_UNION_QRCODE(99, "二维码联合支付");

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * External numeric id, distinct from ordinal(); the group checks compare this value.
     */
    private int index;
    /**
     * Display label, which is not unique: HUAWEI, HUAWEI2 and HUAWEI3 share one.
     */
    private String name;

    PayType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Example: getName(6) scans to HUAWEI and returns its label; an unknown index such as 0
     * returns null.
     */
    public static String getName(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, "getName(int)", new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (PayType payType : PayType.values()) {
            if (payType.getIndex() == index) {
                return payType.name;
            }
        }
        return null;
    }

    public static PayType getPayTypeWithIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, "getPayTypeWithIndex(int)", new Class[]{Integer.TYPE}, PayType.class);
        if (result.isSupported) {
            return (PayType) result.result;
        }
        for (PayType payType : PayType.values()) {
            if (payType.getIndex() == index) {
                return payType;
            }
        }
        return null;
    }

    /**
     * Matches name() exactly and case-sensitively, so "wechat" returns null while "WECHAT" returns
     * WECHAT.
     */
    public static PayType getPayTypeWithEnumName(String enumName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{enumName}, null, changeQuickRedirect, true, "getPayTypeWithEnumName(String)", new Class[]{String.class}, PayType.class);
        if (result.isSupported) {
            return (PayType) result.result;
        }
        for (PayType payType : PayType.values()) {
            if (payType.name().equals(enumName)) {
                return payType;
            }
        }
        return null;
    }

    /**
     * Because labels repeat, the first declared match wins, and the shared Huawei label always
     * resolves to HUAWEI. A null name returns null, since equals is called on each constant's
     * label.
     */
    public static PayType getPayTypeWithName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "getPayTypeWithName(String)", new Class[]{String.class}, PayType.class);
        if (result.isSupported) {
            return (PayType) result.result;
        }
        for (PayType payType : PayType.values()) {
            if (payType.getName().equals(name)) {
                return payType;
            }
        }
        return null;
    }

    /**
     * Compares indexes, so a null payType throws. HUAWEI, GOOGLE, LENOVO_PAY and every QR-code
     * type fall outside this group.
     */
    public static boolean isCommonSDKPay(PayType payType) {
        return WECHAT.index == payType.index
                || ALIPAY.index == payType.index
                || OPPO.index == payType.index
                || VIVO.index == payType.index
                || XIAOMI.index == payType.index
                || HUAWEI2.index == payType.index
                || HUAWEI3.index == payType.index
                || WECHAT_APPLET.index == payType.index
                || XIAODU.index == payType.index
                || XIAOAI.index == payType.index
                || ALIGENIE.index == payType.index
                || UNIONPAY.index == payType.index;
    }

    public static boolean isHuaweiPay(PayType payType) {
        return HUAWEI.index == payType.index;
    }

    public static boolean isGooglePay(PayType payType) {
        return GOOGLE.index == payType.index;
    }

    public static boolean isGoogleOrHuaweiPay(PayType payType) {
        return HUAWEI.index == payType.index || GOOGLE.index == payType.index;
    }

    /**
     * TEST_UNION_QRCODE (index 99) is not counted, while LENOVO_QRCODE is.
     */
    public static boolean isQrcodePay(PayType payType) {
        return WECAHT_QRCODE.index == payType.index
                || ALI_QRCODE.index == payType.index
                || LENOVO_QRCODE.index == payType.index
                || UNION_QRCODE.index == payType.index;
    }

    /**
     * Checks manifest meta-data in this order: JALNOREN_SPECIAL_PAY_HUAWEI, JALNOREN_PAY_HUAWEI2,
     * JALNOREN_PAY_HUAWEI3. The first non-empty value wins.
     */
    public static PayType getHuaweiPayType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "getHuaweiPayType(Context)", new Class[]{Context.class}, PayType.class);
        if (result.isSupported) {
            return (PayType) result.result;
        }
        // When no key is set, or the package lookup throws, the result falls back to HUAWEI3.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (!TextUtils.isEmpty(appInfo.metaData.getString("JALNOREN_SPECIAL_PAY_" + HUAWEI.name()))) {
                return HUAWEI;
            }
            if (!TextUtils.isEmpty(appInfo.metaData.getString("JALNOREN_PAY_" + HUAWEI2.name()))) {
                return HUAWEI2;
            }
            if (!TextUtils.isEmpty(appInfo.metaData.getString("JALNOREN_PAY_" + HUAWEI3.name()))) {
                return HUAWEI3;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return HUAWEI3;
    }


    public static boolean isSupportPayType(Context context, PayType payType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, payType}, null, changeQuickRedirect, true, "isSupportPayType(Context,PayType)", new Class[]{Context.class, PayType.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only HUAWEI uses the special prefix. For example, WECHAT is looked up as
            // JALNOREN_PAY_WECHAT. An empty value counts as unsupported.
            String keyPrefix = payType == HUAWEI ? "JALNOREN_SPECIAL_PAY_" : "JALNOREN_PAY_";
            // Only a null or zero-length value is rejected, so any other string, even blank,
            // counts as supported.
            return TextUtils.isEmpty(appInfo.metaData.getString(keyPrefix + payType.name())) ? false : true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup reports the type as unsupported.
            return false;
        }
    }


    /**
     * Returns the display label, not the constant name given by name().
     */
    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
