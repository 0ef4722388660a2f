package com.ralbetec.jalnoren.bbmarket.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbmarket.MarketImpl;
import com.ralbetec.jalnoren.bbmarket.base.MarketName;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.List;
import java.util.Locale;

public class MarketUtil {

    /**
     * Does nothing for a null or empty key. The launch runs inside a Runnable handed to
     * HandlerUtil.post, so the outer try only covers posting. An exception thrown inside the
     * Runnable is not caught there.
     */
    public static void openOtherMarket(final String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        try {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + appKey.trim());
                    // Both branches send the same implicit ACTION_VIEW intent with no package set,
                    // so the system picks the handler. Only the second branch catches a failed
                    // start, and it shows the bb_network_not_available toast instead.
                    if (hasAnyMarketInstalled()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BBHelper.getAppContext().startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            BBHelper.getAppContext().startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToastLong(ResourceUtil.getString("bb_network_not_available"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Probes with a fixed dummy id, because only the market scheme matters for matching. The
     * intent has no action, and MATCH_DEFAULT_ONLY limits results to activities declaring
     * CATEGORY_DEFAULT. Any non-empty result counts as a market being present.
     */
    public static boolean hasAnyMarketInstalled() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager pm = BBHelper.getAppContext().getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfos.size() != 0;
    }

    /**
     * 百度市场
     *
     * @return
     */
    public static boolean checkBaiduMarket() {
        return ApkUtil.isInstalled(MarketName.BAIDU);
    }

    /**
     * 360市场
     *
     * @return
     */
    public static boolean checkQihooMarket() {
        return ApkUtil.isInstalled(MarketName.QIHOO);
    }

    /**
     * 腾讯应用宝
     *
     * @return
     */
    public static boolean checkTencentMarket() {
        return ApkUtil.isInstalled(MarketName.YINGYONGBAO);
    }

    /**
     * 小米市场
     *
     * @return
     */
    public static boolean checkXiaoMiMarket() {
        return ApkUtil.isInstalled(MarketName.XIAOMI);
    }

    /**
     * 国际版小米市场
     *
     * @return
     */
    public static boolean checkInternationalXiaomiMarket() {
        return ApkUtil.isInstalled(MarketName.INTERNATIONAL_XIAOMI);
    }

    /**
     * 谷歌市场
     *
     * @return
     */
    public static boolean checkGoogleMarket() {
        return ApkUtil.isInstalled(MarketName.GOOGLE);
    }

    /**
     * OPPO市场
     *
     * @return
     */
    public static boolean checkOppoMarket() {
        // True if either the older or the newer package name is installed.
        return ApkUtil.isInstalled(MarketName.OPPO) || ApkUtil.isInstalled(MarketName.OPPO_NEW);
    }

    /**
     * 步步高市场
     *
     * @return
     */
    public static boolean checkBBGMarket() {
        return ApkUtil.isInstalled(MarketName.BBG);
    }

    /**
     * Vivo市场
     *
     * @return
     */
    public static boolean checkVivoMarket() {
        return ApkUtil.isInstalled(MarketName.VIVO);
    }

    /**
     * 海外 VIVO市场
     *
     * @return
     */
    public static boolean checkInternationalVivoMarket() {
        return ApkUtil.isInstalled(MarketName.INTERNATIONAL_VIVO);
    }

    /**
     * 三星市场
     *
     * @return
     */
    public static boolean checkSamsungMarket() {
        return ApkUtil.isInstalled(MarketName.SAMSUNG);
    }

    /**
     * 华为市场
     *
     * @return
     */
    public static boolean checkHuaweiMarket() {
        return ApkUtil.isInstalled(MarketName.HUAWEI);
    }

    /**
     * 荣耀市场
     *
     * @return
     */
    public static boolean checkHonorMarket() {
        return ApkUtil.isInstalled(MarketName.HONOR);
    }

    /**
     * 豌豆荚
     *
     * @return
     */
    public static boolean checkWandoujiaMarket() {
        return ApkUtil.isInstalled(MarketName.WANDOUJIA);
    }

    public static boolean checkReadBoyMarket() {
        return ApkUtil.isInstalled(MarketName.READ_BOY);
    }

    /**
     * 魅族
     *
     * @return
     */
    public static boolean checkMeiZuMarket() {
        // Both conditions must hold: Build.DISPLAY must contain the ROM marker, and the store
        // package must be installed. Lowercasing with Locale.ENGLISH keeps the comparison
        // independent of the device locale. Any exception, for example a null DISPLAY, yields
        // false.
        try {
            String rom = android.os.Build.DISPLAY.toLowerCase(Locale.ENGLISH);
            if (rom.contains("flyme") && ApkUtil.isInstalled(MarketName.MEIZU)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 联想
     *
     * @return
     */
    public static boolean checkLenovoMarket() {
        return ApkUtil.isInstalled(MarketName.LENOVO);
    }

    /**
     * PP 助手
     *
     * @return
     */
    public static boolean checkPPAssistantMarket() {
        return ApkUtil.isInstalled(MarketName.PP);
    }

    /**
     * 跳转百度市场进行下载
     *
     * @param packageName
     */
    public static void openBaiduMarket(final String packageName) {
        openMarket(packageName, MarketName.BAIDU);
    }

    /**
     * 跳转荣耀市场进行下载
     *
     * @param packageName
     */
    public static void openHonorMarket(final String packageName) {
        openMarket(packageName, MarketName.HONOR);
    }

    /**
     * 打开360市市场下载
     *
     * @param packageName
     */
    public static void openQihooMarket(final String packageName) {
        openMarket(packageName, MarketName.QIHOO);
    }

    /**
     * 跳转应用宝市场下载
     *
     * @param packageName
     */
    public static void openTencentMarket(final String packageName) {
        openMarket(packageName, MarketName.YINGYONGBAO);
    }

    /**
     * 跳转小米市场进行下载
     *
     * @param packageName
     */
    public static void openXiaoMiMarket(final String packageName) {
        openMarket(packageName, MarketName.XIAOMI);
    }

    /**
     * 跳转到国际版小米进行下载
     *
     * @param packageName
     */
    public static void openInternationalXiaoMiMarket(final String packageName) {
        openMarket(packageName, MarketName.INTERNATIONAL_XIAOMI);
    }

    /**
     * 跳转谷歌市场
     *
     * @param packageName
     */
    public static void openGoogleMarket(final String packageName) {
        openMarket(packageName, MarketName.GOOGLE);
    }

    /**
     * 跳转联想市场进行下载
     *
     * @param packageName
     */
    public static void openLenovoMarket(final String packageName) {
        openMarket(packageName, MarketName.LENOVO);
    }

    /**
     * 跳转PP市场进行下载
     *
     * @param packageName
     */
    public static void openPPAssistantMarket(final String packageName) {
        openMarket(packageName, MarketName.PP);
    }

    /**
     * 跳转豌豆荚市场进行下载
     *
     * @param packageName
     */
    public static void openWandoujiaMarket(final String packageName) {
        openMarket(packageName, MarketName.WANDOUJIA);
    }

    /**
     * 跳转魅族市场进行下载
     *
     * @param packageName
     */
    public static void openMeizuMarket(final String packageName) {
        openMarket(packageName, MarketName.MEIZU);
    }

    /**
     * 跳转至Vivo市场进行下载
     *
     * @param packageName
     */
    public static void openVivoMarket(final String packageName) {
        LogUtil.e("市场","跳转vivo市场 111");
        try {
            // Same shape as openMarket plus an extra th_name=is_auto_down query parameter. The
            // second log line is reached only when startActivity returned without throwing.
            Uri uri = Uri.parse("market://details?id=" + packageName.trim() + "&caller=" + BBHelper.getPackageName()+"&th_name=is_auto_down");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.setPackage(MarketName.VIVO);
            BBHelper.getAppContext().startActivity(intent);
            LogUtil.e("市场","跳转vivo市场 222");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转国际VIVO市场
     *
     * @param packageName
     */
    public static void openInternationalVivoMarket(final String packageName) {
        openMarket(packageName, MarketName.INTERNATIONAL_VIVO);
    }

    /**
     * 指定应用市场
     *
     * @param packageName
     */
    public static void openMarket(final String packageName, String appStore) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName.trim() + "&caller=" + BBHelper.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // Restricts resolution to the given store. If that store is absent, startActivity
            // throws ActivityNotFoundException, which is printed, so the call returns silently
            // with nothing opened.
            intent.setPackage(appStore);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转三星商店进行下载
     *
     * @param packageName
     */
    public static void openSamsungMarket(final String packageName) {
        try {
            // Unlike openMarket, this uses an http URI and passes packageName untrimmed. Delivery
            // relies on the explicit class name set next, not on URI matching.
            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(MarketName.SAMSUNG, "com.sec.android.app.samsungapps.Main");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 华为appDetail的action名字
     */
    private static final String HUAWEI_APP_DETAIL = "com.huawei.appmarket.intent.action.AppDetail";
    /**
     * 华为的appDetail中携带的 App_PackageName，用来唯一确认一个应用
     */
    private static final String HUAWEI_APP_PKG_NAME = "APP_PACKAGENAME";

    /**
     * 跳转华为商店进行下载
     *
     * @param packageName
     */
    public static void openHuaweiMarket(final String packageName) {
        try {
            Intent intent = new Intent();
            // This store receives the target package as a Bundle extra under HUAWEI_APP_PKG_NAME,
            // with no data URI. setPackage keeps the custom action from resolving to any other
            // app.
            intent.setAction(HUAWEI_APP_DETAIL);
            intent.setPackage(MarketName.HUAWEI);
            Bundle bundle = new Bundle();
            bundle.putString(HUAWEI_APP_PKG_NAME, packageName);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断华为是否支持联运下载
     *
     * @param packageName
     * @return
     */
    public static boolean isSupportHuaweiUnionDownload(String packageName) {
        // Null or empty names return false before the list is fetched.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Linear scan with an exact, case-sensitive TextUtils.equals match against the list
        // currently held by MarketImpl's Huawei download data.
        List<String> list = MarketImpl.getInstance().getSupportHuaweiDownloadData().getCurList();
        for (String pkg : list) {
            if (TextUtils.equals(packageName, pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转Oppo商店进行下载
     *
     * @param uri
     */
    public static void openOppoMarket(final Uri uri) {
        // The caller supplies the complete URI, so no caller parameter is added here. If neither
        // package is set, the intent stays implicit and the system chooses the handler.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        PackageManager pm = BBHelper.getAppContext().getPackageManager();
        try {
            // The newer package is tried only if this lookup throws, typically
            // NameNotFoundException. If the older package is installed but disabled, no exception
            // occurs, so neither package is set.
            PackageInfo info = pm.getPackageInfo(MarketName.OPPO, 0);
            if (info != null && info.applicationInfo != null && info.applicationInfo.enabled) {
                intent.setPackage(MarketName.OPPO);
            }
        } catch (Throwable t) {
            try {
                PackageInfo info = pm.getPackageInfo(MarketName.OPPO_NEW, 0);
                if (info != null && info.applicationInfo != null && info.applicationInfo.enabled) {
                    intent.setPackage(MarketName.OPPO_NEW);
                }
            } catch (Throwable ignored) {
            }
        }
        // This call sits outside any try. An ActivityNotFoundException propagates to the caller,
        // unlike the other open methods, which catch it.
        BBHelper.getAppContext().startActivity(intent);
    }

    public static void openBBGMarket(String bbgPackageName) {
        try {
            // bbgPackageName is concatenated untrimmed, so null becomes the text "null" in the id
            // rather than throwing. The caller here comes from the context's getPackageName, while
            // openMarket uses BBHelper.getPackageName.
            String openMarketString = "market://details?id=" + bbgPackageName + "&caller=" + BBHelper.getAppContext().getPackageName()+"&th_name=is_auto_down";
            LogUtil.e("步步高跳转:" + openMarketString);
            Uri uri = Uri.parse(openMarketString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(MarketName.BBG);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转读书郎市场进行下载
     *
     * @param packageName
     */
    public static void openReadBoyMarket(final String packageName) {
        try {
            Intent intent = new Intent();
            // Targets one activity class directly, so the package must contain exactly that class
            // name or startActivity throws, and that exception is caught below.
            intent.setComponent(new ComponentName(MarketName.READ_BOY, "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pkg", packageName);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkYouXuePai() {
        return ApkUtil.isInstalled(MarketName.YOU_XUE_PAI);
    }

    public static void openYouXuePai(final String packageName) {
        try {
            Intent intent = new Intent();
            // No package or component is set, so any installed activity declaring this action can
            // receive the intent. The boolean extras ask the receiver to show the curtain page and
            // start downloading.
            intent.setAction("com.noahedu.appdetail.curtainapp");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("curtainapp",true);
            intent.putExtra("packagename",packageName);//需要下载的App包名
            intent.putExtra("autoDownload",true);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only these four tags are recognised, matched exactly and case-sensitively. Any other tag
     * returns false, including "meizu" in lower case and names of stores that have their own check
     * methods.
     */
    public static boolean checkMarketWithTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        boolean isExist;
        switch (tag) {
            case "WANDOUJIA":
                isExist = MarketUtil.checkWandoujiaMarket();
                break;
            case "MEIZU":
                isExist = MarketUtil.checkMeiZuMarket();
                break;
            case "LENOVO":
                isExist = MarketUtil.checkLenovoMarket();
                break;
            case "PP":
                isExist = MarketUtil.checkPPAssistantMarket();
                break;
            default:
                isExist = false;
                break;
        }
        return isExist;
    }
}
