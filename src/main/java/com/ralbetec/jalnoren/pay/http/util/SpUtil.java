/*
 * Reads and writes one string in a private SharedPreferences file named by the caller. putString
 * uses apply, which updates memory at once and writes to disk in the background, so a following
 * getString sees the new value.
 */
package com.ralbetec.jalnoren.pay.http.util;

import android.content.Context;

public class SpUtil {
    public static String getString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
