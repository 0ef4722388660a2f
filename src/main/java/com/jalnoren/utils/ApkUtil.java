package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * Facts about this app and the installed ones, and the start-up flags.
 */
public class ApkUtil {
    private static final String KEY_REQUESTED_PERMISSION = "IS_REQUESTED_PERMISSION";
    private static final String KEY_REQUESTED_PERMISSIONS_BEFORE = "IS_REQUESTED_PERMISSIONS_BEFORE";
    private static final String KEY_FIRST_OPEN_APP = "IS_FIRST_OPEN_APP";
    /**
     * Set when the process started through the launcher activity; a screen reached otherwise
     * (process restored by the system) sees false.
     */
    private static boolean normalStart = false;

    public static void setIsNormalStart() {
        normalStart = true;
    }

    public static boolean isNotNormalStart() {
        return !normalStart;
    }

    public static boolean isInternationalApp() {
        return BBAppHelper.isInternationalApp();
    }

    /**
     * The permission dialog was answered (other than with "allow") and is not shown again.
     */
    public static void saveIsRequestedPermission() {
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSION, true);
    }

    public static boolean isRequestedPermissions() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSION, false);
    }

    /**
     * Runtime permissions have been requested from the system at least once.
     */
    public static void saveIsRequestedPermissionsBefore() {
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSIONS_BEFORE, true);
    }

    public static boolean isRequestedPermissionsBefore() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSIONS_BEFORE, false);
    }

    /**
     * The first open of the app is over (its home page has been created once).
     */
    public static void setIsFirstOpenApp() {
        SpUtil.putBoolean(KEY_FIRST_OPEN_APP, false);
    }

    public static boolean isFirstOpenApp() {
        return SpUtil.getBoolean(KEY_FIRST_OPEN_APP, true);
    }

    /**
     * The app is the Talk2kiki build (its package name says so).
     */
    public static boolean isTalk2kiki() {
        String pkg = BBHelper.getPackageName();
        return pkg != null && pkg.toLowerCase().contains("talk2kiki");
    }

    /**
     * The app is a smart-speaker build (its package name says so).
     */
    public static boolean isSpeakersApp() {
        String pkg = BBHelper.getPackageName();
        return pkg != null && pkg.toLowerCase().contains("speaker");
    }

    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            BBHelper.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts an installed app in a new task; isCleanup clears that task first.
     */
    public static void launchApp(String packageName, boolean isCleanup) {
        android.content.Intent intent = BBHelper.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isCleanup) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        BBHelper.getAppContext().startActivity(intent);
    }

    /**
     * Whether each app key (package name) is installed, keyed by the app key.
     */
    public static java.util.Map<String, Boolean> isInstalleds(java.util.List<String> appKeys) {
        java.util.Map<String, Boolean> result = new java.util.LinkedHashMap<>();
        for (String appKey : appKeys) {
            result.put(appKey, isInstalled(appKey));
        }
        return result;
    }

    /**
     * Whether the apk of each app key has been downloaded (to the game's apk folder), keyed by the app key.
     */
    public static java.util.Map<String, Boolean> isDownloadeds(java.util.List<String> appKeys) {
        java.util.Map<String, Boolean> result = new java.util.LinkedHashMap<>();
        for (String appKey : appKeys) {
            result.put(appKey, new java.io.File(com.jalnoren.bbmodule.system.jni.PlatformSystem.apkPath(appKey, null)).isFile());
        }
        return result;
    }

    /**
     * Opens url in the device's browser. type tells where the call came from (0: a route or an ad); every
     * caller's page opens the same way.
     *
     * @return false when no browser can open it
     */
    public static boolean openBrowser(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BBHelper.getAppContext().startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the installed app appKey, handing it params (extra "params") as the super app does for its
     * children; the params are also kept for it (SuperAppPao).
     *
     * @return false when the app is not installed
     */
    public static boolean launchSuperAppWithParams(String appKey, String params) {
        com.jalnoren.plugins.pao.SuperAppPao.saveChildPackageData(appKey, params);
        Intent intent = isInstalled(appKey) ? BBHelper.getAppContext().getPackageManager().getLaunchIntentForPackage(appKey) : null;
        if (intent == null) {
            return false;
        }
        intent.putExtra("params", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BBHelper.getAppContext().startActivity(intent);
        return true;
    }

    /**
     * Starts the app's launcher activity in a new task.
     */
    public static void startSplashAct() {
        Context context = BBHelper.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * International app published through a domestic channel (manifest meta-data flag
     * IS_DOMESTIC_CHANNEL_INTERNATIONAL on an international build).
     */
    public static boolean isDomesticChannelInternationalApp() {
        return isInternationalApp()
                && com.jalnoren.app.App.getMetaData().getBoolean("IS_DOMESTIC_CHANNEL_INTERNATIONAL", false);
    }

    /**
     * 本应用是否为 Homeland 版本（包名含 homeland）
     */
    public static boolean isHomeland() {
        return BBHelper.getAppContext() != null && BBHelper.getAppContext().getPackageName().toLowerCase().contains("homeland");
    }

    /**
     * 渠道支付：manifest 配置了该渠道的支付（JALNOREN_SPECIAL_PAY_HUAWEI / JALNOREN_PAY_VIVO / _OPPO / _XIAOMI）
     */
    public static boolean isSupportHuaweiPay() {
        return isSupportPay(com.ralbetec.jalnoren.pay.PayType.HUAWEI);
    }

    public static boolean isSupportVivoPay() {
        return isSupportPay(com.ralbetec.jalnoren.pay.PayType.VIVO);
    }

    public static boolean isSupportOppoPay() {
        return isSupportPay(com.ralbetec.jalnoren.pay.PayType.OPPO);
    }

    public static boolean isSupportXiaoPay() {
        return isSupportPay(com.ralbetec.jalnoren.pay.PayType.XIAOMI);
    }

    private static boolean isSupportPay(com.ralbetec.jalnoren.pay.PayType payType) {
        return BBHelper.getAppContext() != null && com.ralbetec.jalnoren.pay.PayType.isSupportPayType(BBHelper.getAppContext(), payType);
    }

    /**
     * The app is the DuerOS build (its Dueros module is part of the app).
     */
    public static boolean isDuerosApp() {
        return com.ralbetec.jalnoren.baseservice.AppModuleManager.get().containModuleInApp("Dueros");
    }

    /** This app's name as the launcher shows it. */
    public static String getAppName() {
        Context context = BBHelper.getAppContext();
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 两次点击的最短间隔（毫秒） */
    private static final long CLICK_LOCK_TIME = 500;

    /**
     * 点击锁：距上次记录的点击（App.lastTime）不足 CLICK_LOCK_TIME 时为 true（本次点击不处理）
     */
    public static boolean clickLock(long time) {
        long last = com.jalnoren.app.App.get().lastTime;
        return last > 0 && time - last >= 0 && time - last < CLICK_LOCK_TIME;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isInstalledWeiXin() {
        return isInstalled("com.tencent.mm");
    }

    /**
     * 推荐数据里的包名可能带有参数（"pkg&referrer=..."、"pkg?x=..."），只取包名部分
     */
    public static String dealPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        String pkg = packageName.trim();
        int cut = pkg.length();
        for (char c : new char[]{'&', '?'}) {
            int i = pkg.indexOf(c);
            if (i >= 0 && i < cut) {
                cut = i;
            }
        }
        return pkg.substring(0, cut);
    }

    /**
     * apk 文件是否完整（系统能读出其包信息）
     */
    public static boolean apkIsComplete(String path) {
        if (TextUtils.isEmpty(path) || !new java.io.File(path).isFile()) {
            return false;
        }
        try {
            return com.ralbetec.jalnoren.base.BBHelper.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 应用的 apk 是否已下载（游戏的 apk 目录中）
     */
    public static boolean isDownloaded(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        return isDownloadeds(java.util.Collections.singletonList(appKey)).get(appKey);
    }

    /**
     * 游戏为 Unity 版的超级应用（带有子应用分组数据）
     */
    public static boolean isSuperApp4U3D() {
        return com.jalnoren.app.App.get().u3d
                && !TextUtils.isEmpty(com.jalnoren.plugins.pao.SuperAppPao.getSuperAppGroupData());
    }
}
