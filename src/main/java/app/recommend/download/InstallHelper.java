/*
 * Static helpers around the platform DownloadManager. canDownload checks for a URL, the config
 * switch and the download service; startDownload queues a request into the app's download folder,
 * records it through RecommendDbHelper and registers a receiver that waits for that id to finish
 * and then calls DownloadCallback onComplete or onFail. installApk opens the system installer on a
 * downloaded file, and getDownloadStatus reads a job's status.
 */
package app.recommend.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.recommend.core.DownloadCallback;
import app.recommend.core.RecommendConfig;
import app.recommend.data.db.RecommendDbHelper;

import com.ralbetec.jalnoren.network.ServerSetting;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;

import java.io.File;

/**
 * Package downloads through the system download manager, and their install.
 * Statuses are the download manager's: 1 pending, 2 running, 8 done, 16 failed; -1 unknown.
 */
public class InstallHelper {

    public static boolean canDownload(Context context, SystemDownloadBean bean) {
        if (context == null || bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return false;
        }
        // A configured switch turns off all downloads even when the service exists.
        if (RecommendConfig.getInstance().isDownloadDisabled()) {
            return false;
        }
        return context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
    }

    /**
     * Returns -1 when the service is missing, the id is unknown or the query throws.
     */
    public static int getDownloadStatus(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) return -1;
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Android 7 and later refuse file: URIs outside the app; the installer gets a content: URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)) : Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A failure to start is only logged; no callback is told.
            context.startActivity(intent);
        } catch (Exception e) {
            WMRLog.e("WMR_下载App", "install failed: " + e);
        }
    }

    /**
     * Queues the package, stores the task, and tells the callback when the system reports it
     * done. visibleOnlyWhenDone shows the notification only at the end.
     */
    public static void startDownload(Context context, final SystemDownloadBean bean, final DownloadCallback callback, boolean visibleOnlyWhenDone) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal storage when no external files folder is available.
        if (dir == null) dir = context.getFilesDir();
        // The file name is the unique id plus .apk, so a later download of the same id targets the
        // same path.
        final File file = new File(dir, bean.getUniqueId() + ".apk");
        // The URL goes through ServerSetting.rewrite for the request, while the stored row keeps
        // the original URL that findDownload matches on.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ServerSetting.rewrite(bean.getUrl())));
        request.setTitle(bean.getName());
        request.setDestinationUri(Uri.fromFile(file));
        // Hidden when the bean asks for no notification; otherwise shown only at completion if
        // visibleOnlyWhenDone, else during and after the download.
        request.setNotificationVisibility(!bean.isShowNotification() ? DownloadManager.Request.VISIBILITY_HIDDEN
                : visibleOnlyWhenDone ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION
                : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        final long id = manager.enqueue(request);
        DownloadBean stored = new DownloadBean();
        stored.type = bean.getType();
        stored.uniqueId = bean.getUniqueId();
        stored.url = bean.getUrl();
        stored.downloadId = id;
        stored.path = file.getAbsolutePath();
        // Saving replaces any earlier row for the same type, id and URL, so findDownload later
        // returns this id.
        RecommendDbHelper.getInstance().saveDownload(stored);
        final Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The broadcast comes for every finished download; other ids are ignored, and the
                // receiver unregisters itself once its own id arrives.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
                app.unregisterReceiver(this);
                // The completion broadcast also comes for failed jobs, so the status is read;
                // anything but 8 (successful), including -1, counts as failed.
                if (getDownloadStatus(app, id) == DownloadManager.STATUS_SUCCESSFUL) {
                    callback.onComplete(bean.getUniqueId(), file.getAbsolutePath());
                } else {
                    callback.onFail(bean.getUniqueId());
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 a dynamically registered receiver needs an export flag; the broadcast it
        // waits for is sent by the system.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
        // onConfirm runs right after queueing, before any completion broadcast.
        callback.onConfirm();
    }
}
