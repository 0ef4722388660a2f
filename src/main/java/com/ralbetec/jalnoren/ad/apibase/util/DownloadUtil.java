/*
 * Starts downloads of ad material through the system DownloadManager. Each file is saved to the ad
 * cache file that VideoUtil derives from its URL, and each enqueued download (id, type, key, url,
 * file path, name) is recorded in the ad SDK's download table so it can be matched later. The
 * dialog variant asks first with a confirm dialog, starts the same download on confirm, and
 * reports show, cancel and confirm to the caller; a static flag tells whether that dialog is up.
 * queryDownloadState reads a download's status back from the manager.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

/**
 * Downloads ad material with the system download manager into the ad cache (VideoUtil's path)
 * and records each download (id, type, key, url, file) in the ad SDK's download table.
 */
public class DownloadUtil {
    /**
     * One flag is shared by every dialog. It is set just before show and cleared only by the two
     * buttons, because the dialog cannot be dismissed any other way.
     */
    private static boolean dialogShowing;

    /** The download id, or -1 when the download could not start. */
    public static long startDownload(Context context, SystemDownloadBean bean) {
        // Nothing is enqueued without a context, a bean and a non-empty URL.
        if (context == null || bean == null || bean.getUrl() == null || bean.getUrl().isEmpty()) {
            return -1;
        }
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The same URL always maps to the same cache file, so VideoUtil.getVideoDownloadPath
            // finds a finished download later.
            java.io.File file = VideoUtil.getVideoFile(context, bean.getUrl());
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()));
            request.setDestinationUri(Uri.fromFile(file));
            request.setNotificationVisibility(bean.isShowNotification()
                    ? DownloadManager.Request.VISIBILITY_VISIBLE : DownloadManager.Request.VISIBILITY_HIDDEN);
            // The title comes from the bean's title, or else from its name; with neither, no title
            // is set.
            if (bean.getTitle() != null) {
                request.setTitle(bean.getTitle());
            } else if (bean.getName() != null) {
                request.setTitle(bean.getName());
            }
            // A missing download service gives -1, the same as a failed start, and no record is
            // written.
            long id = manager == null ? -1 : manager.enqueue(request);
            if (id != -1) {
                AdDownloadBean record = new AdDownloadBean();
                record.downloadId = id;
                record.type = bean.getType();
                record.uniqueId = bean.getUniqueId();
                record.url = bean.getUrl();
                record.path = file.getAbsolutePath();
                record.name = bean.getName();
                DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(record);
            }
            return id;
        } catch (Exception e) {
            // Any exception ends as -1, for example the request rejecting a URL that is not http
            // or https.
            LogUtil.e(() -> "DownloadUtil startDownload " + bean.getUrl(), e);
            return -1;
        }
    }

    /**
     * Asks before downloading an app: a confirm dialog on the activity on top, whose show, cancel
     * and confirm go to dialogInterface; the download starts on confirm. With skipConfirm (or no
     * activity to show it on) the download starts at once and counts as confirmed.
     */
    public static void startDownload(Context context, SystemDownloadBean bean, DownloadDialogInterface dialogInterface,
                                     boolean skipConfirm) {
        // A context that is not an activity falls back to the activity on top, because the dialog
        // must attach to an activity.
        Activity activity = context instanceof Activity ? (Activity) context : UIUtil.getCurrentActivity();
        // Without a live activity there is nowhere to show the dialog, so the download starts at
        // once and the caller hears onConfirm as if the user had agreed.
        if (skipConfirm || activity == null || activity.isFinishing()) {
            startDownload(context, bean);
            if (dialogInterface != null) {
                dialogInterface.onConfirm();
            }
            return;
        }
        String name = bean.getName() == null ? "" : bean.getName();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("下载 " + name + "？")
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    dialogShowing = false;
                    startDownload(context, bean);
                    if (dialogInterface != null) {
                        dialogInterface.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    dialogShowing = false;
                    if (dialogInterface != null) {
                        dialogInterface.onCancel();
                    }
                })
                .setCancelable(false)
                .create();
        // The flag goes up before show, so a caller checking isDialogShowing from onShow already
        // sees true.
        dialogShowing = true;
        dialog.show();
        if (dialogInterface != null) {
            dialogInterface.onShow();
        }
    }

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /** The download manager's status of the download (DownloadManager.STATUS_*), -1 when unknown. */
    public static int queryDownloadState(Context context, long downloadId) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return -1;
            }
            // The try closes the cursor. A download the manager no longer knows yields no row, so
            // the result is -1.
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            }
        } catch (Exception e) {
            LogUtil.e(() -> "DownloadUtil queryDownloadState " + downloadId, e);
        }
        return -1;
    }
}
