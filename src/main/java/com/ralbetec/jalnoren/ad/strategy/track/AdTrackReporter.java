/*
 * Fills AdTrackInfo records for failures and passes them to AdTrackReporter2 with event type 103
 * for a placement failure or 3 for a unit failure. Every method returns without sending anything
 * when it gets a null info (and, for unit limits, a null unit).
 */
package com.ralbetec.jalnoren.ad.strategy.track;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

/** Reports placement and unit failures as tracking events (103 placement, 3 unit). */
public class AdTrackReporter {

    /** A placement load that failed before or without a fill. */
    public static void reportError(AdTrackInfo info, AdError error) {
        if (info == null) {
            return;
        }
        // Writes the error into the caller's info object, so later events built from the same info
        // also carry it.
        info.setAdError(error);
        AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(103, info);
    }

    /**
     * Sends the same placement event as reportError.
     */
    public static void report(AdTrackInfo info, AdError error) {
        reportError(info, error);
    }

    /** A unit that failed to start; reason says why (5: no provider). */
    public static void report(AdTrackInfo info, String requestId, String placementId, String unitId, int format,
                              int hierarchyIndex, int reason, AdError error, long time) {
        if (info == null) {
            return;
        }
        // Overwrites the identifying fields of the given info itself rather than a copy, so the
        // caller's info keeps these unit values afterwards.
        info.setRequestId(requestId);
        info.setPlacementId(placementId);
        info.setAdUnitId(unitId);
        info.setFormat(format);
        info.setCurrentHierarchy(hierarchyIndex);
        info.setReason(reason);
        info.setAdError(error);
        AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(3, info);
    }

    /** A unit left out of a load by a limit (reason: which one). */
    public static void reportUnitLimit(AdTrackInfo info, AdPlacement.AdUnit unit, int hierarchyIndex, int reason,
                                       AdError error, long time) {
        if (info == null || unit == null) {
            return;
        }
        // Builds a new record so the placement-level info stays unchanged. Only request id,
        // placement id, format and preload flag are copied from it.
        AdTrackInfo unitInfo = new AdTrackInfo();
        unitInfo.setRequestId(info.getRequestId());
        unitInfo.setPlacementId(info.getPlacementId());
        unitInfo.setFormat(info.getFormat());
        unitInfo.setAdUnitId(unit.getUnitId());
        // A unit with no provider type is reported with an empty provider name.
        unitInfo.setAdProviderType(unit.getAdProviderType() == null ? "" : unit.getAdProviderType().name());
        unitInfo.setHybridType(unit.getHybridType());
        unitInfo.setCurrentHierarchy(hierarchyIndex);
        unitInfo.setReason(reason);
        unitInfo.setAdError(error);
        unitInfo.setPreLoad(info.isPreLoad());
        AdTrackReporter2.getInstance(JalnoRenAd.getInstance().getContext()).track(3, unitInfo);
    }
}
