package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/**
 * Callbacks of one download, on the main thread; each does nothing unless overridden.
 */
public abstract class DownloadListener {
    public void onStart(BaseDownloadTask task, DownloadInfo downloadInfo) {
    }

    public void onProgress(BaseDownloadTask task, DownloadInfo downloadInfo) {
    }

    public void onPause(BaseDownloadTask task, DownloadInfo downloadInfo) {
    }

    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
    }

    public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errCode, String errMsg) {
    }
}
