/*
 * Stores the wall-clock time of each placement's and unit's last show in the limit preferences.
 * The interval checks compare that time with now.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/** Time of the last show per placement and unit, for the minimum interval between shows. */
public class ShowIntervalManager {
    private static final ShowIntervalManager INSTANCE = new ShowIntervalManager();

    public static ShowIntervalManager getInstance() {
        return INSTANCE;
    }

    public void recordShow(Context context, String placementId) {
        // Stored persistently, so the interval still holds after the app restarts.
        LimitStore.putTime(context, "interval_p_" + placementId, System.currentTimeMillis());
    }

    public void recordShow(Context context, String placementId, String unitId) {
        LimitStore.putTime(context, "interval_u_" + placementId + "_" + unitId, System.currentTimeMillis());
    }

    /** True while less than intervalMs passed since the placement's last show (0 or less: off). */
    public boolean isPlacementInInterval(Context context, String placementId, long intervalMs) {
        // Example: with intervalMs 30000 and a show 10000 ms ago, 10000 < 30000, so the placement
        // is still blocked. A stored time of 0 means no show, so it is never blocked.
        if (intervalMs <= 0) {
            return false;
        }
        long last = LimitStore.getTime(context, "interval_p_" + placementId);
        // If the clock was set back behind the stored time, the difference is negative and the
        // placement counts as still in its interval.
        return last > 0 && System.currentTimeMillis() - last < intervalMs;
    }

    public boolean isUnitInInterval(Context context, String placementId, AdPlacement.AdUnit unit) {
        // A null unit, or a unit whose own show interval is 0 or less, is never blocked.
        if (unit == null || unit.getShowIntervalLimitMs() <= 0) {
            return false;
        }
        long last = LimitStore.getTime(context, "interval_u_" + placementId + "_" + unit.getUnitId());
        return last > 0 && System.currentTimeMillis() - last < unit.getShowIntervalLimitMs();
    }
}
