/*
 * Routes the ad core's log lines to android.util.Log under one base tag, optionally suffixed with
 * "_" and a sub-tag. The P variants also prefix the line with the placement id in brackets. The
 * static debug flag gates info, debug and warning output, while error output is written
 * regardless. Message text comes from a LogRunnable that is invoked only when the line will be
 * written.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Log;

/**
 * Log of the ad core. Messages are built lazily through {@link LogRunnable}, so nothing is
 * formatted unless logging is on (debug builds or {@link #setDebug}).
 */
public class LogUtil {
    private static final String TAG = "JalnoRenAd";
    /**
     * Starts false, so only error lines are written until setDebug(true) is called.
     */
    private static boolean debug = false;

    public interface LogRunnable {
        String invoke();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Returns the same flag as isDebug.
     */
    public static boolean isAutoDebug() {
        return debug;
    }

    private static String text(LogRunnable runnable) {
        try {
            // Catching Throwable keeps a failing message builder from breaking the caller; "log
            // error:" plus the error's toString is logged in place of the message.
            return runnable == null ? "" : runnable.invoke();
        } catch (Throwable e) {
            return "log error:" + e;
        }
    }

    public static void i(LogRunnable runnable) {
        if (debug) Log.i(TAG, text(runnable));
    }

    public static void i(String tag, LogRunnable runnable) {
        // Example: tag "Load" logs under "JalnoRenAd_Load".
        if (debug) Log.i(TAG + "_" + tag, text(runnable));
    }

    public static void d(LogRunnable runnable) {
        if (debug) Log.d(TAG, text(runnable));
    }

    public static void d(String tag, LogRunnable runnable) {
        if (debug) Log.d(TAG + "_" + tag, text(runnable));
    }

    public static void w(LogRunnable runnable) {
        if (debug) Log.w(TAG, text(runnable));
    }

    public static void w(String tag, LogRunnable runnable) {
        if (debug) Log.w(TAG + "_" + tag, text(runnable));
    }

    /** Errors are always logged. */
    public static void e(LogRunnable runnable) {
        Log.e(TAG, text(runnable));
    }

    public static void e(String tag, LogRunnable runnable) {
        Log.e(TAG + "_" + tag, text(runnable));
    }

    public static void e(LogRunnable runnable, Throwable e) {
        Log.e(TAG, text(runnable), e);
    }

    public static void iP(String placementId, LogRunnable runnable) {
        if (debug) Log.i(TAG, "[" + placementId + "] " + text(runnable));
    }

    public static void iP(String placementId, String tag, LogRunnable runnable) {
        if (debug) Log.i(TAG + "_" + tag, "[" + placementId + "] " + text(runnable));
    }

    public static void iP_debug(String placementId, LogRunnable runnable) {
        // Logs at info level under the "Debug" sub-tag, so it is silent unless the flag is set.
        iP(placementId, "Debug", runnable);
    }

    public static void eP(String placementId, LogRunnable runnable) {
        Log.e(TAG, "[" + placementId + "] " + text(runnable));
    }

    public static void eP(String placementId, String tag, LogRunnable runnable) {
        Log.e(TAG + "_" + tag, "[" + placementId + "] " + text(runnable));
    }
}
