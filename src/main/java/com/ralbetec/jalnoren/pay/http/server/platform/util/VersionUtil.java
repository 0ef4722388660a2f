/*
 * Delegates version parsing to the internal VersionUtil, so "4.5.2" gives 40502 and null gives 0.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.util;

public class VersionUtil {
    /**
     * "4.5.2" -> 40502
     */
    public static int toInt(String versionName) {
        return com.ralbetec.jalnoren.pay.internal.VersionUtil.getVersionCode(versionName);
    }
}
