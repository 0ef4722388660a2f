package com.jalnoren.aiolos.util;

import android.util.Log;

import com.jalnoren.aiolos.Aiolos;

/**
 * Log of the Aiolos classes: debug lines only in debug mode.
 */
public final class AiolosLog {
    public static final String TAG = "Aiolos";

    private AiolosLog() {
    }

    public static void debug(String tag, String msg) {
        if (Aiolos.getInstance().isDebug()) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
