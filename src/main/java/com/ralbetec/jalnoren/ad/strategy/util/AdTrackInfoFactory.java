/*
 * Fills AdTrackInfo objects step by step and reports them to analytics. createTrackInfo sets the
 * placement-level fields, and create layers the waterfall position, hybrid type and provider type
 * on top. fillUnit then overwrites these with what the unit itself carries, and startLoad repeats
 * that fill before handing the info to a helper. The three public record methods all go through
 * one private method, which flattens an info into a string map for the recorder on the SDK
 * singleton's AdConfig; nothing is sent when no recorder is set.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the tracking info of placement loads and unit loads, and records load results and shows
 * with the app's analytics recorder (AdConfig.AnalyticsEventRecorder).
 */
public class AdTrackInfoFactory {

    /**
     * Format and hierarchy limit are copied only when a placement is given; with a null placement
     * they stay at AdTrackInfo's own defaults.
     */
    public static AdTrackInfo createTrackInfo(String requestId, String placementId, AdPlacement placement,
                                              boolean autoRefresh, boolean isPreLoad) {
        AdTrackInfo info = new AdTrackInfo();
        info.setRequestId(requestId);
        info.setPlacementId(placementId);
        info.setPreLoad(isPreLoad);
        if (placement != null) {
            info.setFormat(placement.getFormat());
            info.setHierarchyLimit(placement.getHierarchyLimit());
        }
        return info;
    }

    public static AdTrackInfo create(String requestId, String placementId, AdPlacement placement, AdProviderType type,
                                     String providerNames, int hierarchyIndex, boolean autoRefresh, int hybridType,
                                     AdPlacement.AdUnit adUnit) {
        // Unit-level infos are always built with isPreLoad false, so only a direct createTrackInfo
        // call can mark a preload.
        AdTrackInfo info = createTrackInfo(requestId, placementId, placement, autoRefresh, false);
        info.setCurrentHierarchy(hierarchyIndex);
        info.setHybridType(hybridType);
        if (type != null) {
            info.setAdProviderType(type.name());
        }
        // fillUnit runs after the explicit values, so the unit's hybrid type replaces the
        // hybridType argument, and its provider type replaces type whenever the unit has one.
        if (adUnit != null) {
            fillUnit(info, adUnit);
        }
        return info;
    }

    public static AdTrackInfo createUnitTrackInfo(String requestId, String placementId, AdPlacement placement,
                                                  AdProviderType type, String providerNames, int hierarchyIndex,
                                                  boolean autoRefresh, int hybridType, AdPlacement.AdUnit adUnit) {
        return create(requestId, placementId, placement, type, providerNames, hierarchyIndex, autoRefresh, hybridType, adUnit);
    }

    /** Fills what the unit knows: id, source, SDK version, hybrid type and price. */
    public static void fillUnit(AdTrackInfo info, AdPlacement.AdUnit unit) {
        if (info == null || unit == null) {
            return;
        }
        info.setAdUnitId(unit.getUnitId());
        info.setHybridType(unit.getHybridType());
        info.setPrice(unit.getPrice());
        // A unit without provider type leaves any provider type and version already on the info in
        // place.
        if (unit.getAdProviderType() != null) {
            info.setAdProviderType(unit.getAdProviderType().name());
            // The SDK version comes from loading the provider for the unit's type with the SDK's
            // own context; when the loader yields null the version field is left untouched.
            BaseAdProvider provider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(), unit.getAdProviderType());
            if (provider != null) {
                info.setAdVersion(provider.getVersion());
            }
        }
    }

    /** The unit's limits go on the info while its caps are checked. */
    public static void fillUnitInfo(AdPlacement placement, AdTrackInfo info, AdPlacement.AdUnit unit) {
        if (info == null || unit == null) {
            return;
        }
        info.setAdUnitId(unit.getUnitId());
        // Unlike fillUnit, a unit without provider type writes an empty string here, clearing any
        // earlier value.
        info.setAdProviderType(unit.getAdProviderType() == null ? "" : unit.getAdProviderType().name());
        info.setAdUnitShowInterval(unit.getShowIntervalLimitMs());
        if (placement != null) {
            info.setPlacementShowInterval(placement.getShowIntervalLimitMs());
        }
    }

    /** Binds the helper to the unit and its tracking info as the unit starts loading. */
    public static void startLoad(Context context, AdPlacement placement, BaseHelper helper, AdTrackInfo info,
                                 AdPlacement.AdUnit unit, int hierarchyIndex, boolean isHB) {
        // info and helper are dereferenced without checks, so both must be non-null; unit may be
        // null, in which case fillUnit does nothing and the helper is given a null unit.
        info.setCurrentHierarchy(hierarchyIndex);
        info.setFromHB(isHB);
        if (placement != null) {
            info.setHierarchyLimit(placement.getHierarchyLimit());
        }
        fillUnit(info, unit);
        helper.setAdUnit(unit);
        helper.setTrackingInfo(info);
    }

    private static void record(String eventId, AdTrackInfo info, String result) {
        // String.valueOf turns null ids into the text null rather than dropping the key, and the
        // error key is added only when the info carries an error. For example, placement p1 and
        // unit u1 with no error, called from recordEvent, give result fill and no error key.
        AdConfig.AnalyticsEventRecorder recorder = JalnoRenAd.getInstance().getAdConfig().getAnalyticsEventRecorder();
        if (recorder == null || info == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("placement_id", String.valueOf(info.getPlacementId()));
        params.put("unit_id", String.valueOf(info.getAdUnitId()));
        params.put("ad_type", String.valueOf(info.getAdProviderType()));
        params.put("result", result);
        if (info.getAdError() != null) {
            params.put("error", info.getAdError().getCode());
        }
        recorder.recordEvent(eventId, params);
    }

    /** A placement load's outcome (fill or error). */
    public static void recordEvent(Context context, AdTrackInfo info) {
        // A null info would read as fail here, but record then returns before sending anything.
        record("ad_placement_result", info, info != null && info.getAdError() == null ? "fill" : "fail");
    }

    /** A unit load's outcome. */
    public static void recordResult(Context context, AdTrackInfo info) {
        record("ad_unit_result", info, info != null && info.getAdError() == null ? "fill" : "fail");
    }

    public static void recordShow(Context context, AdTrackInfo info) {
        record("ad_show", info, "show");
    }
}
