package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.bean.OpenAppBean;

/**
 * Markets for the apps the game opens: the installed app, else its market page.
 */
public class BusinessMarketUtil {

    /**
     * Opens the app's page in the market of the build's channel (else the first one installed).
     */
    /**
     * How a self-promoted app is downloaded when the ad switch gave no mode: "0", through the
     * device's app market.
     */
    public static String getDefaultDlState() {
        return "0";
    }

    public static void openDownloadMarket(String appKey) {
        com.ralbetec.jalnoren.bbmarket.MarketManager.getInstance().openDownloadMarket(appKey);
    }

    /**
     * Opens the app's page in a market; without any market a toast says so.
     */
    public static void openMarketOrTip(OpenAppBean openAppBean) {
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        if (!com.ralbetec.jalnoren.bbmarket.util.MarketUtil.hasAnyMarketInstalled()) {
            ToastUtil.showToastShort("未找到应用市场");
            return;
        }
        com.ralbetec.jalnoren.bbmarket.util.MarketUtil.openOtherMarket(openAppBean.appKey);
    }

    /**
     * Opens the installed app; else its market page, which on mobile data only when the bean allows
     * it (isNetUseTrafficToOpenMarket).
     */
    public static void openApp(OpenAppBean openAppBean) {
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        if (MarketUtil.launchApp(openAppBean.appKey)) {
            return;
        }
        if (NetUtil.isUseTraffic() && !openAppBean.isNetUseTrafficToOpenMarket) {
            return;
        }
        openMarketOrTip(openAppBean);
    }

    /**
     * A download market is installed on the device.
     */
    public static boolean checkDownloadMarket() {
        return com.ralbetec.jalnoren.bbmarket.util.MarketUtil.hasAnyMarketInstalled();
    }
}
