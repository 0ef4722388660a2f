/*
 * Builds one DownloadManager request from an OpenAppBean, enqueues it, and passes the returned id
 * to an optional IDownloadIdListener. A null bean, an empty url or a missing download service ends
 * the call early without telling the listener.
 */
package com.jalnoren.plugins.pao;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * Downloads with the system's download manager, which shows its own notification.
 */
public class BaseDownloadManagerPao extends BasePao {

    public interface IDownloadIdListener {
        void onEnqueued(long downloadId);
    }

    /** Puts the apk of bean.url in the system downloads as appKey.apk; the listener gets its id. */
    public static void downloadApkForSystem(OpenAppBean bean, IDownloadIdListener listener) {
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            return;
        }
        DownloadManager dm = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.url));
        // The title falls back to appKey when appName is null or empty; for example, appName null
        // and appKey "abc" give the title "abc".
        request.setTitle(TextUtils.isEmpty(bean.appName) ? bean.appKey : bean.appName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(App.get(), Environment.DIRECTORY_DOWNLOADS, bean.appKey + ".apk");
        // enqueue returns the id of this download, and only a non-null listener receives it.
        long id = dm.enqueue(request);
        if (listener != null) {
            listener.onEnqueued(id);
        }
    }
}
