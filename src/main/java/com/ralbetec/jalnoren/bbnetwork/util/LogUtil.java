/*
 * Writes to android.util.Log under one tag and checks BBHelper.printLog() again on every call, so
 * turning logging on or off takes effect at once.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Log of the network layer, written only when the app prints logs.
 */
public final class LogUtil {
    public static final String TAG = "BBNetwork";

    private LogUtil() {
    }

    /**
     * Any throwable from the check counts as off, so the check itself cannot make a log call
     * throw.
     */
    private static boolean enabled() {
        try {
            return BBHelper.printLog();
        } catch (Throwable t) {
            return false;
        }
    }

    public static void d(String msg) {
        if (enabled()) {
            // String.valueOf turns a null message into the text null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enabled()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        if (enabled()) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
