package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.io.File;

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

    /**
     * Opens the recommended app when it is installed; else, with a network, installs its apk when
     * already downloaded, downloads and installs it from its url, or opens its market page (Google
     * Play in international apps). Each step is told to the adapter.
     */
    public static void openRecommendApp(final OpenAppBean openAppBean, final OpenRecommendAppAdapter adapter) {
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }
        if (launchApp(openAppBean.appKey)) {
            return;
        }
        if (!NetUtil.isNetActive()) {
            adapter.isNoNetActive(openAppBean);
            return;
        }
        adapter.isStartToDownloadApkOrOpenMarket(openAppBean);
        if (ApkUtil.isInternationalApp()) {
            adapter.openGoogleMarket(openAppBean);
            String id = TextUtils.isEmpty(openAppBean.googleUTM) ? openAppBean.appKey
                    : openAppBean.appKey + "&referrer=" + openAppBean.googleUTM;
            com.ralbetec.jalnoren.bbmarket.util.MarketUtil.openGoogleMarket(id);
            return;
        }
        if (TextUtils.isEmpty(openAppBean.url)) {
            adapter.openMarket(openAppBean);
            com.ralbetec.jalnoren.bbmarket.util.MarketUtil.openOtherMarket(openAppBean.appKey);
            return;
        }
        final String filePath = DownloadManagerPao.getFilePath(openAppBean.url, ".apk", openAppBean.appKey, null);
        if (new File(filePath).exists()) {
            adapter.installLocalApp(openAppBean);
            installApk(filePath, openAppBean.appKey);
            return;
        }
        adapter.download(openAppBean);
        DownloadManagerPao.startDownloadApk(openAppBean.url, openAppBean.appName, filePath, null, openAppBean.appKey,
                true, true, false, null, new DownloadListener() {
                    @Override
                    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                        adapter.downloadComplete(openAppBean);
                        adapter.installLocalApp(openAppBean);
                        installApk(filePath, openAppBean.appKey);
                    }
                });
    }

    private static void installApk(String filePath, String packageName) {
        InstallUtil.get().setPendingPackage(packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(InstallUtil.apkUri(BBHelper.getAppContext(), new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * 国际版：应用渠道对应的应用市场已安装
     */
    public static boolean isMarketExistWithInternationalChannel() {
        return com.ralbetec.jalnoren.bbmarket.MarketManager.getInstance()
                .isMarketExistWithInternationalChannel(com.jalnoren.channel.ChannelUtil.getChannel());
    }
}
