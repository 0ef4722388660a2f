package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One work thread, one database thread (so database tasks run in the order posted) and the UI
 * thread.
 */
public class WMRThreadUtil {
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor();
    private static final ExecutorService DB_WORK = Executors.newSingleThreadExecutor();
    private static Handler uiHandler;

    public static void postWorkThread(Runnable runnable) {
        WORK.execute(runnable);
    }

    public static void postDbWorkThread(Runnable runnable) {
        DB_WORK.execute(runnable);
    }

    public static synchronized void postUiThread(Runnable runnable) {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        uiHandler.post(runnable);
    }
}
