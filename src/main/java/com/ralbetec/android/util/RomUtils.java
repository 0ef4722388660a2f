/*
 * Compares the manufacturer or brand case-insensitively; a device branded honor also counts as
 * Huawei.
 */
package com.ralbetec.android.util;

import android.os.Build;

/**
 * Which maker's system the device runs.
 */
public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
