/*
 * Counts shows for the hour and day caps in the shared limit preferences, under one key per
 * placement and one per placement and unit. Each show adds the unit id to a stored id set, so a
 * later read knows which unit counters to fetch. A show then rebuilds the placement's
 * PlacementImpressionBean, so the in-memory copy matches the stored counters.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Show counts per placement and unit, for the hour and day caps. */
public class AdLimitManager {
    private static AdLimitManager instance;
    private final Context context;
    private final Map<String, PlacementImpressionBean> cache = new ConcurrentHashMap<>();

    /**
     * Keeps the application context, so the singleton never holds on to an activity.
     */
    private AdLimitManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Created lazily on first use; later calls ignore their context argument.
     */
    public static synchronized AdLimitManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdLimitManager(context);
        }
        return instance;
    }

    private static String placementKey(String placementId) {
        return "show_p_" + placementId;
    }

    /**
     * For example, placement "7" and unit "a" give "show_u_7_a", kept apart from the placement's
     * own "show_p_7".
     */
    private static String unitKey(String placementId, String unitId) {
        return "show_u_" + placementId + "_" + unitId;
    }

    /**
     * A null unitId counts the show for the placement only, and the unit is not added to the id
     * set.
     */
    public void saveForShow(int format, String placementId, String unitId) {
        LimitStore.increase(context, placementKey(placementId));
        if (unitId != null) {
            LimitStore.increase(context, unitKey(placementId, unitId));
            // The set is copied before adding, because Android forbids changing the set that
            // getStringSet returns.
            Set<String> units = new HashSet<>(LimitStore.prefs(context).getStringSet("units_" + placementId, new HashSet<>()));
            units.add(unitId);
            LimitStore.prefs(context).edit().putStringSet("units_" + placementId, units).apply();
        }
        // Re-reads the counters so the copy returned by the cache lookup includes this show.
        getPlacementImpressionInfo(placementId);
    }

    /** Reads the counters now (and refreshes the cached copy). */
    public PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        // Worked example: shows at two minutes of one hour read as hour 2 and day 2; read again in
        // the next hour of the same day, they give hour 0 and day 2, because the hour count lives
        // under a new bucket key.
        PlacementImpressionBean bean = new PlacementImpressionBean();
        bean.hourShowCount = LimitStore.getHour(context, placementKey(placementId));
        bean.dayShowCount = LimitStore.getDay(context, placementKey(placementId));
        // Covers every unit id that saveForShow has added for this placement. Units without a show
        // in the current hour or day appear with zeros.
        for (String unitId : LimitStore.prefs(context).getStringSet("units_" + placementId, new HashSet<>())) {
            PlacementImpressionBean.AdSourceImpressionInfo info = new PlacementImpressionBean.AdSourceImpressionInfo();
            info.hourShowCount = LimitStore.getHour(context, unitKey(placementId, unitId));
            info.dayShowCount = LimitStore.getDay(context, unitKey(placementId, unitId));
            bean.sourceInfoMap.put(unitId, info);
        }
        cache.put(placementId, bean);
        return bean;
    }

    /** The copy read at the last load or show (read now when there is none). */
    public PlacementImpressionBean getPlacementImpressionInfoFromCache(String placementId) {
        // Can be out of date across an hour or day boundary until the next show or direct read
        // refreshes it.
        PlacementImpressionBean bean = cache.get(placementId);
        return bean != null ? bean : getPlacementImpressionInfo(placementId);
    }
}
