/*
 * Reads and writes key/value pairs in one private preferences file named jalnoren_sp, fetched from
 * the app context on every call. Writes go through apply, so later reads see them at once and they
 * reach disk in the background. Getters return the given default when the key is absent, and throw
 * ClassCastException when the key holds another type.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * The app's main preferences file.
 */
public class SpUtil {
    private static final String SP_NAME = "jalnoren_sp";

    private static SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // A null value removes the key, as SharedPreferences treats putString with null.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    /** Stores every entry of the map as a string preference. */
    public static void putStringMap(java.util.Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        // One editor serves all entries, so the whole map is applied as a single batch; a null or
        // empty map writes nothing.
        android.content.SharedPreferences.Editor editor = sp().edit();
        for (java.util.Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
