package com.jalnoren.aiolos.util;

import android.content.Context;

import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.util.Locale;

/**
 * Device identifiers and language for the stats events.
 */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getAndroidId(Context context) {
        return DeviceHelper.getAndroidID(context);
    }

    public static String getMac(Context context) {
        return DeviceHelper.getMacAddress();
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /** The id an earlier version kept in the legacy preferences, "" when there is none. */
    public static String readLegacyId(Context context) {
        return context == null ? "" : context.getSharedPreferences("aiolos_legacy", Context.MODE_PRIVATE).getString("deviceId", "");
    }
}
