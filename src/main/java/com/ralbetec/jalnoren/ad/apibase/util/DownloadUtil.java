package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/** Downloads ad material with the system download manager into the ad cache (VideoUtil's path). */
public class DownloadUtil {

    /** The download id, or -1 when the download could not start. */
    public static long startDownload(Context context, SystemDownloadBean bean) {
        if (context == null || bean == null || bean.getUrl() == null || bean.getUrl().isEmpty()) {
            return -1;
        }
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()));
            request.setDestinationUri(Uri.fromFile(VideoUtil.getVideoFile(context, bean.getUrl())));
            request.setNotificationVisibility(bean.isShowNotification()
                    ? DownloadManager.Request.VISIBILITY_VISIBLE : DownloadManager.Request.VISIBILITY_HIDDEN);
            if (bean.getTitle() != null) {
                request.setTitle(bean.getTitle());
            }
            return manager == null ? -1 : manager.enqueue(request);
        } catch (Exception e) {
            LogUtil.e(() -> "DownloadUtil startDownload " + bean.getUrl(), e);
            return -1;
        }
    }
}
