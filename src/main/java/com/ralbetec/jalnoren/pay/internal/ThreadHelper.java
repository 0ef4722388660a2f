/*
 * Posts work to the main thread through one Handler on the main Looper, created lazily. init is
 * synchronized so only one Handler is made, and each post calls init first, so no separate setup
 * call is needed.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程投递
 */
public class ThreadHelper {
    private static Handler uiHandler;

    public static synchronized void init() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        init();
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void postUiThread(Runnable runnable) {
        postUiThread(runnable, 0);
    }
}
