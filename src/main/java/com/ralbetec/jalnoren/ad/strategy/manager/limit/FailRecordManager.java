/*
 * Counts load failures for each placement and unit, plus show failures for each unit, in the
 * shared limit preferences. Clearing resets only the current hour's count. Placement counts are
 * also cached in memory, the same way shown counts are cached for the caps.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hourly failure counts of placements and units; a fill clears them. */
public class FailRecordManager {
    private static FailRecordManager instance;
    private final Context context;
    private final Map<String, FailBean> cache = new ConcurrentHashMap<>();

    private FailRecordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FailRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new FailRecordManager(context);
        }
        return instance;
    }

    /**
     * The "fail_p_", "fail_u_" and "fail_show_u_" prefixes keep placement, unit-load and unit-show
     * counters from colliding in the one preferences file.
     */
    private static String placementKey(String placementId) {
        return "fail_p_" + placementId;
    }

    private static String unitKey(String placementId, String unitId) {
        return "fail_u_" + placementId + "_" + unitId;
    }

    private static String unitShowKey(String placementId, String unitId) {
        return "fail_show_u_" + placementId + "_" + unitId;
    }

    /**
     * Adds one to the unit's hour, day and total failure counters. The format argument does not
     * change the key.
     */
    public void recordFail(int format, String placementId, String unitId) {
        LimitStore.increase(context, unitKey(placementId, unitId));
    }

    public void recordShowFail(String placementId, String unitId) {
        LimitStore.increase(context, unitShowKey(placementId, unitId));
    }

    public void recordFailByPlacement(int format, String placementId) {
        LimitStore.increase(context, placementKey(placementId));
    }

    /**
     * Removes only the current hour's bucket. Day and total counts stay, and a new hour starts at
     * 0 anyway.
     */
    public void clearFailRecord(String placementId) {
        LimitStore.clearHour(context, placementKey(placementId));
    }

    /**
     * Resets the unit's load-failure hour count. Its show-failure count is left as it is.
     */
    public void clearFailRecord2(String placementId, String unitId) {
        LimitStore.clearHour(context, unitKey(placementId, unitId));
    }

    /**
     * Puts the placement's failure count for the current hour into hourPlacementRequestCount and
     * caches the bean.
     */
    public FailBean getPlacementFailInfo(String placementId) {
        FailBean bean = new FailBean();
        bean.hourPlacementRequestCount = LimitStore.getHour(context, placementKey(placementId));
        cache.put(placementId, bean);
        return bean;
    }

    /**
     * The cached bean is not refreshed by recordFail or clearFailRecord calls, only by
     * getPlacementFailInfo.
     */
    public FailBean getPlacementFailInfoFromCache(String placementId) {
        FailBean bean = cache.get(placementId);
        return bean != null ? bean : getPlacementFailInfo(placementId);
    }

    /**
     * Read fresh on each call and never cached. It holds both the unit's hourly load-failure and
     * show-failure counts.
     */
    public FailBean getUnitFailInfo(String placementId, String unitId) {
        FailBean bean = new FailBean();
        bean.hourSourceRequestCount = LimitStore.getHour(context, unitKey(placementId, unitId));
        bean.hourSourceShowCount = LimitStore.getHour(context, unitShowKey(placementId, unitId));
        return bean;
    }
}
