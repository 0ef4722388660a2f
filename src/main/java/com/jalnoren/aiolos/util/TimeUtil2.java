package com.jalnoren.aiolos.util;

import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;

/**
 * Time of the stats events: the server's time in seconds.
 */
public final class TimeUtil2 {
    private TimeUtil2() {
    }

    public static long getCurrentTime() {
        return ServerTimeManager.currentTimeMillis() / 1000;
    }
}
