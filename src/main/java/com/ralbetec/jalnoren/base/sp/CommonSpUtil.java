/*
 * Reads and writes a few typed values in the base library's fixed preferences file through one
 * shared instance, opening the file through the app context on each call. Any exception, including
 * one from a missing context, is printed and answered with the caller's default or a dropped
 * write. Writes are saved asynchronously with apply().
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * The base library's own preferences file.
 */
public class CommonSpUtil {
    private static final String SP_NAME = "bb_common_sp";
    private static final CommonSpUtil INSTANCE = new CommonSpUtil();

    public static CommonSpUtil get() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        // With no context yet this throws, and each caller's catch turns that into its default or
        // a skipped write.
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        try {
            return sp().getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        try {
            sp().edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String defValue) {
        try {
            return sp().getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public void putString(String key, String value) {
        try {
            sp().edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return sp().getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
