/*
 * Records in memory, per unit id, the time a load finished. Times are lost when the process ends.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** When each unit last finished a load (in memory). */
public class LimitTimeManager {
    private static final LimitTimeManager INSTANCE = new LimitTimeManager();
    private final Map<String, Long> loadTimes = new ConcurrentHashMap<>();

    public static LimitTimeManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null unit id is ignored. A new time for the same unit replaces the old one.
     */
    public void saveLoadTime(String unitId, long time) {
        if (unitId != null) {
            loadTimes.put(unitId, time);
        }
    }

    /**
     * Returns 0 for a null or never-saved unit id.
     */
    public long getLoadTime(String unitId) {
        Long time = unitId == null ? null : loadTimes.get(unitId);
        return time == null ? 0L : time;
    }
}
