/*
 * Formats limit hits and per-unit step results into single log lines and passes them, as lambdas,
 * to LogUtil.iP under the placement id, tagged Limit or Unit.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/** Logs of limits and unit request results, per placement. */
public class LimitLogger {

    public static void logPlacementLimit(String placementId, AdTrackInfo info, String message, AdPlacement placement,
                                         int hourShow, int dayShow, int hourRequestFailure) {
        // Hourly and daily caps are appended only when a placement is given.
        LogUtil.iP(placementId, "Limit", () -> "placement limit:" + message + ",hourShow:" + hourShow + ",dayShow:"
                + dayShow + ",hourRequestFailure:" + hourRequestFailure
                + (placement == null ? "" : ",capsByHour:" + placement.getCapsByHour() + ",capsByDay:" + placement.getCapsByDay()));
    }

    public static void logUnitLimit(String placementId, AdTrackInfo info, String message, AdPlacement.AdUnit unit,
                                    int hourShow, int dayShow, int hourRequest, int hourAutoClose) {
        // hourRequest is printed under the label hourRequestFail and hourAutoClose under
        // hourShowFail; the unit appears through its string form.
        LogUtil.iP(placementId, "Limit", () -> "unit limit:" + message + "," + unit + ",hourShow:" + hourShow
                + ",dayShow:" + dayShow + ",hourRequestFail:" + hourRequest + ",hourShowFail:" + hourAutoClose);
    }

    public static void log(AdTrackInfo info, String step, String result, String message) {
        // Without an info there is no placement id to log under, so nothing is written.
        if (info == null) {
            return;
        }
        LogUtil.iP(info.getPlacementId(), "Unit", () -> step + " " + result + " " + info.getAdProviderType() + " "
                + info.getAdUnitId() + " " + message);
    }

    public static void log(String placementId, AdPlacement.AdUnit unit, String step, String result, String message) {
        // A null unit prints as null.
        LogUtil.iP(placementId, "Unit", () -> step + " " + result + " " + unit + " " + message);
    }
}
