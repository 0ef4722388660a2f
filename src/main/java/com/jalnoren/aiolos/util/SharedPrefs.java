/*
 * Wraps one preferences file with string and long accessors; each call resolves the file anew, and
 * when no context can be found a read returns the default and a write is skipped.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * The Aiolos preferences file. Calls without a context use Aiolos' context, else the app's.
 */
public final class SharedPrefs {
    public static final String NAME = "aiolos_prefs";

    private SharedPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : Aiolos.getInstance().getContext();
        if (c == null) {
            c = BBHelper.getAppContext();
        }
        // When all three contexts are null this returns null, which each caller below checks.
        return c == null ? null : c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            // apply writes in the background: a read right after sees the new value in memory, but
            // the file may not yet be on disk.
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * The long accessors take no context and always go through the fallbacks.
     */
    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = prefs(null);
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = prefs(null);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
