/*
 * Each method builds a store link for the package and hands it to start. start sends a VIEW intent
 * in a new task, aimed at one store package when one is given. Stores are addressed either by a
 * market details link or by their own scheme; the caller tag, when used, rides as a query
 * parameter.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in a store app. Each store is asked by package with a market:// (or its own)
 * link; "fromBlock" names the caller for stores that take one.
 */
public class WMRMarketUtil {

    private static void start(Context context, Uri uri, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With a package set, only that store may take the intent; with null, any app that handles
        // the link may, and the system may ask the user to choose.
        if (marketPackage != null) {
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no handler installed, startActivity throws, and nothing here catches it, so the
        // exception reaches the caller.
        context.startActivity(intent);
    }

    public static void openMarket(Context context, String fromBlock, String packageName, String marketPackage) {
        start(context, Uri.parse("market://details?id=" + packageName + "&caller=" + fromBlock), marketPackage);
    }

    public static void openVivoMarket(Context context, String fromBlock, String packageName) {
        start(context, Uri.parse("market://details?id=" + packageName + "&th_name=" + fromBlock), "com.bbk.appstore");
    }

    public static void openOppoMarket(Uri uri, Context context) {
        // Uses the first store package when it is installed, otherwise the second; the uri is
        // passed through unchanged.
        String market = WMRApkUtil.isInstalled(context, "com.heytap.market") ? "com.heytap.market" : "com.oppo.market";
        start(context, uri, market);
    }

    public static void openHuaweiMarket(String packageName, Context context) {
        start(context, Uri.parse("appmarket://details?id=" + packageName), "com.huawei.appmarket");
    }

    public static void openReadBoyMarket(Context context, String packageName) {
        start(context, Uri.parse("market://details?id=" + packageName), "cn.dream.android.appstore");
    }

    public static void openSamsungMarket(Context context, String packageName) {
        start(context, Uri.parse("samsungapps://ProductDetail/" + packageName), "com.sec.android.app.samsungapps");
    }

    public static void opeYouXuePai(Context context, String packageName) {
        start(context, Uri.parse("market://details?id=" + packageName), "com.noahedu.appdetail.curtainapp");
    }

    public static void openBBGMarket(Context context, String fromBlock, String packageName) {
        start(context, Uri.parse("market://details?id=" + packageName + "&caller=" + fromBlock), "com.eebbk.bbkmiddlemarket");
    }

    /**
     * Silent mode asks the store to download at once.
     */
    public static void jumpToLenovoMarket(Context context, boolean silent, String fromBlock, String packageName) {
        String link = "leapp://ptn/appinfo.do?pn=" + packageName + "&caller=" + fromBlock;
        if (silent) {
            // The extra parameter is appended after the caller, so the link reads pn, caller, then
            // autoDownload.
            link += "&autoDownload=true";
        }
        start(context, Uri.parse(link), "com.lenovo.leos.appstore");
    }

    /**
     * packageWithReferrer is "pkg&referrer=..." as built by MarketUtils.openMarketWithUtm.
     */
    public static void openGoogleMarket(Context context, String fromBlock, String packageWithReferrer) {
        // The id value already carries its referrer after '&', so the whole string is appended as
        // it is.
        start(context, Uri.parse("market://details?id=" + packageWithReferrer), "com.android.vending");
    }

    public static void openOtherMarket(Context context, String packageWithReferrer) {
        start(context, Uri.parse("market://details?id=" + packageWithReferrer), null);
    }
}
