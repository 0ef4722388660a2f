/*
 * Static entry point for file downloads. start wraps the caller's listener, records a DownloadInfo
 * in DownloadInfoManager, registers the BaseDownloadTask in TASKS under its file path and hands it
 * to a pool of three daemon threads. The wrapper drops the task from TASKS when it pauses,
 * completes or fails. pause and cancel look tasks up in TASKS, by path or through
 * DownloadInfoManager's URL lookup, and clearCache deletes .tmp files whose path has no registered
 * task.
 */
package com.ralbetec.jalnoren.download;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts, pauses and cancels downloads (three at a time). A file path that is already downloading is not
 * started twice: the later call gets no task. Images (downloadImage) that are already on disk are not
 * fetched again.
 */
public final class DownloadManager {
    /**
     * A fourth download waits in the pool's queue, and daemon threads do not keep the process
     * alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Read and written from callers' threads and from the main-thread callbacks, hence a
     * concurrent map.
     */
    private static final Map<String, BaseDownloadTask> TASKS = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static BaseDownloadTask download(String url, String filePath, DownloadListener listener) {
        return start(url, filePath, false, listener);
    }

    /** Starts a download unless one for the same file runs; null when not started. */
    public static synchronized BaseDownloadTask start(String url, String filePath, boolean restart, DownloadListener listener) {
        // A null or blank URL, or a null or empty path, returns null without touching TASKS; the
        // URL is trimmed before use.
        if (url == null || url.trim().isEmpty() || filePath == null || filePath.isEmpty()) {
            return null;
        }
        // A task still WAITING in the pool queue counts as running, so a second call for that path
        // returns null; a paused, failed or completed task is replaced.
        BaseDownloadTask running = TASKS.get(filePath);
        if (running != null && running.isRunning()) {
            return null;
        }
        DownloadInfo info = new DownloadInfo(url.trim(), filePath);
        DownloadInfoManager.getInstance().put(info);
        BaseDownloadTask task = new BaseDownloadTask(info, restart, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
                if (listener != null) {
                    listener.onStart(downloadTask, downloadInfo);
                }
            }

            @Override
            public void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
                if (listener != null) {
                    listener.onProgress(downloadTask, downloadInfo);
                }
            }

            @Override
            public void onPause(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
                // remove(key, value) drops only this task, so a newer task already registered
                // under the same path stays.
                TASKS.remove(filePath, downloadTask);
                if (listener != null) {
                    listener.onPause(downloadTask, downloadInfo);
                }
            }

            @Override
            public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
                TASKS.remove(filePath, downloadTask);
                if (listener != null) {
                    listener.onCompleted(downloadTask, downloadInfo);
                }
            }

            @Override
            public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int code, String msg) {
                TASKS.remove(filePath, downloadTask);
                if (listener != null) {
                    listener.onFailed(downloadTask, downloadInfo, code, msg);
                }
            }
        });
        TASKS.put(filePath, task);
        EXECUTOR.execute(task);
        return task;
    }

    /** Downloads an image unless the file is there already; tells the listener whether it is. */
    public static void downloadImage(String url, String filePath, IconDownloadListener listener) {
        // An existing file counts as done: the listener hears true at once, on the calling thread,
        // and no request is made.
        if (filePath != null && new File(filePath).isFile()) {
            if (listener != null) {
                listener.onCompleted(true);
            }
            return;
        }
        BaseDownloadTask task = download(url, filePath, new DownloadListener() {
            @Override
            public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
                if (listener != null) {
                    listener.onCompleted(true);
                }
            }

            @Override
            public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int code, String msg) {
                if (listener != null) {
                    listener.onCompleted(false);
                }
            }
        });
        // download returns null for bad arguments or for a path already downloading; both report
        // false straight away. A pause reaches this listener as no call, since only onCompleted
        // and onFailed are passed on.
        if (task == null && listener != null) {
            listener.onCompleted(false);
        }
    }

    public static void pauseByUrl(String url) {
        DownloadInfo info = DownloadInfoManager.getInstance().getDownloadInfoByUrl(url);
        if (info != null) {
            pauseByFilePath(info.getFilePath());
        }
    }

    /**
     * Canceling the call moves the task to PAUSED, and its onPause removes it from TASKS, so a
     * later start with restart false resumes from the .tmp file.
     */
    public static void pauseByFilePath(String filePath) {
        BaseDownloadTask task = filePath == null ? null : TASKS.get(filePath);
        if (task != null) {
            task.pause();
        }
    }

    public static void cancelByUrl(String url, boolean deleteFile) {
        DownloadInfo info = DownloadInfoManager.getInstance().getDownloadInfoByUrl(url);
        if (info != null) {
            cancelByFilePath(info.getFilePath(), deleteFile);
        }
    }

    public static void cancelByFilePath(String filePath, boolean deleteFile) {
        // Removing the task here frees the path at once; a canceled task posts no callback of its
        // own. With no task, deleteFile removes the target and its .tmp directly.
        BaseDownloadTask task = filePath == null ? null : TASKS.remove(filePath);
        if (task != null) {
            task.cancel(deleteFile);
        } else if (deleteFile && filePath != null) {
            new File(filePath).delete();
            new File(filePath + ".tmp").delete();
        }
        // The stored DownloadInfo is marked CANCELED whether or not a task was found.
        DownloadInfo info = DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filePath);
        if (info != null) {
            info.setState(DownloadInfo.STATE_CANCELED);
        }
    }

    /** Drops the unfinished parts (.tmp files) under the app's download folder. */
    public static void clearCache() {
        Context context = BBHelper.getAppContext();
        // Falls back to filesDir/download when getExternalFilesDir gives null; a null context
        // leaves dir null, and nothing is deleted.
        File dir = context == null ? null : context.getExternalFilesDir("download");
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "download");
        }
        deleteTemp(dir);
    }

    private static void deleteTemp(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteTemp(file);
            } else if (file.getName().endsWith(".tmp") && !TASKS.containsKey(file.getPath().substring(0, file.getPath().length() - 4))) {
                file.delete();
            }
        }
    }
}
