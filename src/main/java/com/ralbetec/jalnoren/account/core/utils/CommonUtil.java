package com.ralbetec.jalnoren.account.core.utils;

import android.os.SystemClock;

/**
 * Guards the account dialogs' buttons against double taps.
 */
public class CommonUtil {
    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    /** True when a tap comes within 500 ms of the last one let through. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
