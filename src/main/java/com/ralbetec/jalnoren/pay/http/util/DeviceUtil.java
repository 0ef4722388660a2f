/*
 * Checks Build.MANUFACTURER ignoring case; isHuawei also returns true for "honor", so both brands
 * take the same branch.
 */
package com.ralbetec.jalnoren.pay.http.util;

import android.os.Build;

public class DeviceUtil {
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
