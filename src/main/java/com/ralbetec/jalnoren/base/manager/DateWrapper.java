package com.ralbetec.jalnoren.base.manager;

import android.os.SystemClock;

/**
 * Clock that follows the server time once it is known: setNetRealTime stores the offset between
 * the server time and the local clock, getCurrentTimeMillis applies it.
 */
public class DateWrapper {
    private static final DateWrapper INSTANCE = new DateWrapper();
    private long netTime;
    private long elapsedAtNetTime;
    private boolean hasNetTime;

    public static DateWrapper getInstance() {
        return INSTANCE;
    }

    public void init() {
        hasNetTime = false;
    }

    public void setNetRealTime(long netTime) {
        if (netTime <= 0) {
            return;
        }
        this.netTime = netTime;
        this.elapsedAtNetTime = SystemClock.elapsedRealtime();
        this.hasNetTime = true;
    }

    public long getCurrentTimeMillis() {
        if (hasNetTime) {
            return netTime + (SystemClock.elapsedRealtime() - elapsedAtNetTime);
        }
        return System.currentTimeMillis();
    }
}
