package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Opening the apps the game and pushes recommend.
 */
public class MarketUtil {

    /**
     * Opens the recommended app when it is installed; else downloads and installs it from its url, or
     * opens its page in a market when it has none.
     */
    public static void openRecommendApp(OpenAppBean openAppBean) {
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        if (launchApp(openAppBean.appKey)) {
            return;
        }
        DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
    }

    /** Starts an installed app in a new task; false when it is not installed. */
    static boolean launchApp(String packageName) {
        Context context = BBHelper.getAppContext();
        Intent intent = ApkUtil.isInstalled(packageName)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
