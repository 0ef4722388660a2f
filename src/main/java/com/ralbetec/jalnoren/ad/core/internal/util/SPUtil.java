package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

/** Preferences of the ad SDK, by preference file name and key. */
public class SPUtil {
    public static boolean getBoolean(Context context, String name, String key, boolean def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
