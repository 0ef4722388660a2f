package com.ralbetec.android.base.util;

import android.util.Log;

/**
 * printf-style log lines of the base library (tag "BBBase"); debug lines only in debug mode.
 */
public class L {
    private static final String TAG = "BBBase";

    public static void d(String format, Object... args) {
        if (com.ralbetec.android.base.BBModuleManager.isDebug()) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
