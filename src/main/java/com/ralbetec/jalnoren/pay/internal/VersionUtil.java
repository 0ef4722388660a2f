/*
 * Packs a dotted version into one int by multiplying by 100 for each segment; null gives 0.
 */
package com.ralbetec.jalnoren.pay.internal;

public class VersionUtil {
    /**
     * "4.5.2" -> 40502：每段两位
     */
    public static int getVersionCode(String versionName) {
        if (versionName == null) {
            return 0;
        }
        int code = 0;
        for (String part : versionName.split("\\.")) {
            int value = 0;
            try {
                // A non-numeric or empty segment counts as 0, so "1.x.3" gives 10003.
                value = Integer.parseInt(part.trim());
            } catch (NumberFormatException ignored) {
            }
            // Trace for "4.5.2": 4, then 405, then 40502. A segment of 100 or more spills into the
            // one before it, so "1.100" gives 200.
            code = code * 100 + value;
        }
        return code;
    }
}
