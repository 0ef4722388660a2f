/*
 * One process-wide instance holds three parts. Manager creates a UnitStat per load key on the
 * first fill, failure, show or skip and then bumps its counters. Listener only writes logs, and
 * Recorder counts waterfall requests per placement id. Both maps are ConcurrentHashMaps held in
 * memory, so every count starts from zero.
 */
package com.ralbetec.jalnoren.ad.strategy.waterfall;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the waterfall's statistics per unit (fills, failures by reason, last fill time, shows,
 * splash skips) and per placement (requests), for logs and for the app to read.
 */
public class WaterfallManagerHolder {
    private static final WaterfallManagerHolder INSTANCE = new WaterfallManagerHolder();
    private final Manager manager = new Manager();
    private final Listener listener = new Listener();
    private final Recorder recorder = new Recorder();

    public static WaterfallManagerHolder getInstance() {
        return INSTANCE;
    }

    public Manager getManager() { return manager; }
    public Listener getListener() { return listener; }
    public Recorder getWaterfallRecorder() { return recorder; }

    public static class UnitStat {
        public int fillCount;
        public int failCount;
        public int timeoutCount;
        public long lastFillTimeMs;
        public int showCount;
        public int skipCount;
    }

    public static class Manager {
        private final Map<String, UnitStat> stats = new ConcurrentHashMap<>();

        private UnitStat stat(AdParam.Base param, AdPlacement.AdUnit unit) {
            // The unit's keyForLoad wins; without a unit the key is the param's provider type, an
            // underscore and its unit id, so a type printing as T with unit id 7 gives T_7, and
            // the param must then be non-null.
            String key = unit != null ? unit.getKeyForLoad() : param.getAdProviderType() + "_" + param.getAdUnitId();
            // computeIfAbsent keeps a single UnitStat per key when callers race.
            UnitStat stat = stats.computeIfAbsent(key, k -> new UnitStat());
            return stat;
        }

        /**
         * Returns null for a key that has seen no event yet.
         */
        public UnitStat getStat(String keyForLoad) {
            return stats.get(keyForLoad);
        }

        public void fill(AdParam.Base param, AdPlacement.AdUnit unit, long fillTimeMs) {
            UnitStat stat = stat(param, unit);
            stat.fillCount++;
            stat.lastFillTimeMs = fillTimeMs;
        }

        /** reason: 0 the source failed, 1 timeout, 2 cancelled. */
        public void fail(AdParam.Base param, AdPlacement.AdUnit unit, int reason, String message, long timeMs) {
            UnitStat stat = stat(param, unit);
            // Only reason 1 counts as a timeout; 0, 2 and any other value add to failCount.
            if (reason == 1) {
                stat.timeoutCount++;
            } else {
                stat.failCount++;
            }
            // param is read here unconditionally, so fail needs a non-null param even when a unit
            // is given.
            LogUtil.iP(param.getPlacementId(), "Waterfall", () -> "fail " + param.getAdUnitId() + " reason:" + reason + " " + message);
        }

        public void requestShow(AdParam.Base param, AdPlacement.AdUnit unit) {
            // A null param skips the count even when a unit is given.
            if (param != null) {
                stat(param, unit).showCount++;
            }
        }

        public void splashSkip(AdParam.Base param, AdPlacement.AdUnit unit) {
            if (param != null) {
                stat(param, unit).skipCount++;
            }
        }
    }

    public static class Listener {
        public void interstitialClose(AdParam.Base param) {
            LogUtil.iP(param == null ? "" : param.getPlacementId(), "Waterfall", () -> "interstitial closed");
        }
    }

    public static class Recorder {
        private final Map<String, Integer> requests = new ConcurrentHashMap<>();

        public void waterFallRequest(String placementId) {
            if (placementId == null) {
                return;
            }
            // merge stores 1 on the first request and adds 1 after that, atomically for each key.
            requests.merge(placementId, 1, Integer::sum);
        }

        public int getRequestCount(String placementId) {
            Integer count = requests.get(placementId);
            return count == null ? 0 : count;
        }
    }
}
