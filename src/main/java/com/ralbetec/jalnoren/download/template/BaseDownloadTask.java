/*
 * run performs a whole download on a pool thread: it prepares the folder and a Range header,
 * executes the request synchronously, streams the body into the .tmp file while updating the
 * shared DownloadInfo, then renames the file. pause and cancel, called from other threads, set a
 * flag and cancel the in-flight Call; run then reads the resulting IOException against those flags
 * to pick the end state. Every listener call is posted to the main-thread Handler, so callbacks
 * arrive in posting order.
 */
package com.ralbetec.jalnoren.download.template;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.network.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: the body goes to "<file>.tmp", which becomes the file once complete. Without restart a
 * .tmp left by an earlier attempt is resumed with a Range request (started over when the server sends
 * the whole body). Requests run on the app's base client (pointed at the server setting); callbacks
 * run on the main thread. Error codes: the HTTP status, or -1 for an I/O failure.
 */
public class BaseDownloadTask implements Runnable {
    public static final int ERROR_IO = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One client shared by all tasks, built lazily from HttpClient's base builder with
     * double-checked locking; volatile makes the built client visible to every pool thread.
     */
    private static volatile OkHttpClient client;

    private final DownloadInfo info;
    private final DownloadListener listener;
    private final boolean restart;
    private volatile Call call;
    private volatile boolean paused;
    private volatile boolean canceled;
    private volatile boolean deleteOnCancel;

    public BaseDownloadTask(DownloadInfo info, boolean restart, DownloadListener listener) {
        this.info = info;
        this.restart = restart;
        this.listener = listener;
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (BaseDownloadTask.class) {
                if (client == null) {
                    client = HttpClient.getInstance().newBaseBuilder().build();
                }
            }
        }
        return client;
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    public String getUrl() {
        return info.getUrl();
    }

    public String getFilePath() {
        return info.getFilePath();
    }

    /**
     * A new DownloadInfo starts in WAITING, so a task that is queued but not yet run counts as
     * running.
     */
    public boolean isRunning() {
        return info.getState() == DownloadInfo.STATE_DOWNLOADING || info.getState() == DownloadInfo.STATE_WAITING;
    }

    public void pause() {
        // The flag is set before the call is canceled, so the IOException handler in run already
        // sees it.
        paused = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public void cancel(boolean deleteFile) {
        canceled = true;
        deleteOnCancel = deleteFile;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void run() {
        File target = new File(info.getFilePath());
        File temp = new File(info.getFilePath() + ".tmp");
        File parent = target.getParentFile();
        // A folder that cannot be made fails before onStart is posted.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            fail(ERROR_IO, "cannot create " + parent);
            return;
        }
        if (restart) {
            temp.delete();
        }
        // For example, a 1000-byte .tmp sends "Range: bytes=1000-".
        long have = temp.exists() ? temp.length() : 0;
        Request.Builder request = new Request.Builder().url(info.getUrl());
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        info.setState(DownloadInfo.STATE_DOWNLOADING);
        post(() -> {
            if (listener != null) {
                listener.onStart(this, info);
            }
        });
        call = client().newCall(request.build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                fail(response.code(), "HTTP " + response.code());
                return;
            }
            // The body is appended only for a 206 reply. A 200 reply carries the whole body, so
            // the stream opens without append, which truncates the .tmp and starts over.
            boolean append = have > 0 && response.code() == 206;
            ResponseBody body = response.body();
            long length = body.contentLength();
            info.setDownloadSize(append ? have : 0);
            // An unknown length stays -1; otherwise lengths add up. With 1000 bytes kept and a 206
            // body of 4000, total is 5000 with 1000 counted, so progress starts at 20.
            info.setTotalSize(length < 0 ? -1 : (append ? have : 0) + length);
            byte[] buffer = new byte[16 * 1024];
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    info.setDownloadSize(info.getDownloadSize() + n);
                    long now = System.currentTimeMillis();
                    // Progress is posted at most about every 200 ms, not after each 16 KB read.
                    if (now - lastReport > 200) {
                        lastReport = now;
                        post(() -> {
                            if (listener != null) {
                                listener.onProgress(this, info);
                            }
                        });
                    }
                }
            }
            // With an unknown length, the total becomes the number of bytes received.
            if (info.getTotalSize() < 0) {
                info.setTotalSize(info.getDownloadSize());
            }
            // && binds tighter than ||, so this fails when an existing target cannot be deleted or
            // when the rename fails.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                fail(ERROR_IO, "cannot move " + temp + " to " + target);
                return;
            }
            info.setState(DownloadInfo.STATE_COMPLETED);
            // onProgress is sent once more before onCompleted, so listeners see the final size.
            post(() -> {
                if (listener != null) {
                    listener.onProgress(this, info);
                    listener.onCompleted(this, info);
                }
            });
        } catch (IOException e) {
            // Cancel is checked before pause, so cancel wins when both flags are set; a canceled
            // task posts nothing to the listener.
            if (canceled) {
                info.setState(DownloadInfo.STATE_CANCELED);
                if (deleteOnCancel) {
                    temp.delete();
                    target.delete();
                }
            } else if (paused) {
                info.setState(DownloadInfo.STATE_PAUSED);
                post(() -> {
                    if (listener != null) {
                        listener.onPause(this, info);
                    }
                });
            } else {
                // Any other I/O failure reports ERROR_IO; a null exception message becomes the
                // text "null".
                fail(ERROR_IO, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Stores the error and the FAILED state before posting, so the listener can also read both
     * from info.
     */
    private void fail(int code, String message) {
        info.setError(code, message);
        info.setState(DownloadInfo.STATE_FAILED);
        post(() -> {
            if (listener != null) {
                listener.onFailed(this, info, code, message);
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
