/*
 * Runs work on the main thread through one lazily created Handler on the main looper, and ignores
 * null runnables. runOnUiThread runs the work inline when called on the main thread, so it
 * finishes before the call returns. Called from elsewhere, it runs later.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class HandlerUtil {
    private static volatile Handler handler;

    private static Handler handler() {
        // Double-checked locking. volatile on the field makes the finished handler visible to
        // other threads.
        if (handler == null) {
            synchronized (HandlerUtil.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            handler().post(runnable);
        }
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            handler().postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Runs at once when already on the main thread, otherwise posts.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Comparing the caller's looper with the main looper tells whether this is already the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
