package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.ralbetec.jalnoren.bbmarket.util.MarketUtil;

/**
 * Downloads a public app's apk and installs it when done; without a download url the app's page in
 * a market is opened instead.
 */
public class DownloadAndInstallApkManager {
    private static final DownloadAndInstallApkManager INSTANCE = new DownloadAndInstallApkManager();

    public static DownloadAndInstallApkManager get() {
        return INSTANCE;
    }

    public void installPublicApk(OpenAppBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.appKey)) {
            return;
        }
        if (TextUtils.isEmpty(bean.url)) {
            MarketUtil.openOtherMarket(bean.appKey);
            return;
        }
        String filePath = DownloadManagerPao.getFilePath(bean.url, ".apk", bean.appKey, null);
        DownloadManagerPao.startDownloadApk(bean.url, bean.appName, filePath, null, bean.appKey,
                true, true, false, null, null);
    }
}
