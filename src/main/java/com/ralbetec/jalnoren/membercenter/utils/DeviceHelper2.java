/*
 * Device and channel checks built on RomUtils, ChannelUtil and AppModuleManager, plus the app's
 * display label. The pay checks chain together: isHuaweiPaySupported defers to hasHuaweiPayModule,
 * which requires isHuaweiRomOnHuaweiChannel and a module registered under the given key.
 */
package com.ralbetec.jalnoren.membercenter.utils;

import android.os.Build;

import com.ralbetec.android.account.base.util.ChannelUtil;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

public class DeviceHelper2 {

    public static String getAppName() {
        try {
            // Reads labelRes from the app's own package info and resolves it as a string resource.
            // Any failure returns "", including a label given as literal text, where labelRes is 0
            // and the lookup throws.
            int resId = BBHelper.getApplication().getApplicationContext().getPackageManager().
                    getPackageInfo(BBHelper.getApplication().getPackageName(), 0).applicationInfo.
                    labelRes;
            return BBHelper.getApplication().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否华为设备
     */
    public static boolean isHuawei() {
        return RomUtils.isHuawei();
    }

    /**
     * 是否华为渠道非华为设备
     */
    public static boolean isHuaweiChannelNonHuaweiRom() {
        // This check and the next differ only in the ROM test. When the channel check passes,
        // exactly one of the two is true; when it fails, both are false.
        return ChannelUtil.getInstance().isHuaweiPhoneAndChannel() && !DeviceHelper2.isHuawei();
    }

    /**
     * 是否华为渠道华为设备
     */
    public static boolean isHuaweiRomOnHuaweiChannel() {
        return ChannelUtil.getInstance().isHuaweiPhoneAndChannel() && DeviceHelper2.isHuawei();
    }

    /**
     * 是否支持华为支付
     */
    public static boolean isHuaweiPaySupported() {
        return hasHuaweiPayModule();
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 华为支付是否存在
     */
    public static boolean hasHuaweiPayModule() {
        // The ROM and channel check runs first, so the module lookup happens only on matching
        // devices.
        return isHuaweiRomOnHuaweiChannel() && AppModuleManager.get().getModule("HuaweiPay") != null;
    }


}
