/*
 * Static helpers for single values in a named, private SharedPreferences file. Each call opens the
 * file by name. A read returns the given default for a missing key. A write uses apply(), so it is
 * seen in memory at once and reaches disk later.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;

public class WMRSPUtil {
    public static int getInt(Context context, String file, String key, int def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static String getString(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * OperationalImpl stores the server's download switch through this method.
     */
    public static void putInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
