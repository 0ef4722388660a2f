package com.ralbetec.jalnoren.wmrecommend.base;

import android.util.Log;

/**
 * Log of the recommend SDK; quiet unless debug logging is switched on.
 */
public class WMRLog {
    public static boolean isDebug = false;

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String method, String msg) {
        Log.e(tag, method + ": " + msg);
    }
}
