package com.jalnoren.managers;

import android.net.TrafficStats;

/**
 * Mobile data (traffic) the device used since it started, in megabytes, for the traffic checks
 * before opening outside content.
 */
public class RecommendNetManager {

    public static double getTrafficMegabit() {
        long rx = TrafficStats.getMobileRxBytes();
        long tx = TrafficStats.getMobileTxBytes();
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return (rx + tx) / (1024d * 1024d);
    }
}
