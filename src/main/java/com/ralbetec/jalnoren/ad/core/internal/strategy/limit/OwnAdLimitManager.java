/*
 * Enforces per-device caps on house ads, counting shows and clicks in LimitStore under keys built
 * from the placement id and ad id. The per-ad checks compare these counts with a total show cap, a
 * daily show cap and a click cap taken from each ad's own data, treating a cap of 0 or less as
 * off. The per-unit checks and chooseOwnAdInRecommend use the unit's filtered own-ad list. A unit
 * counts as limited only when every ad on it is limited.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.LimitStore;

import java.util.List;

/**
 * Per-device caps of house (own) ads: total shows, shows per day and clicks of each ad id. A
 * cap of 0 or less is off. A unit is limited when none of its own ads is under its caps.
 */
public class OwnAdLimitManager {
    private static final OwnAdLimitManager INSTANCE = new OwnAdLimitManager();

    public static OwnAdLimitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Including the placement id keeps separate counts for the same ad shown in two placements.
     */
    private static String showKey(String placementId, int adID) {
        return "own_show_" + placementId + "_" + adID;
    }

    private static String clickKey(String placementId, int adID) {
        return "own_click_" + placementId + "_" + adID;
    }

    public void saveOwnAdShow(Context context, String placementId, int adID) {
        LimitStore.increase(context, showKey(placementId, adID));
    }

    public void saveOwnAdClick(Context context, String placementId, int adID) {
        LimitStore.increase(context, clickKey(placementId, adID));
    }

    public boolean isOwnAdShowInLimit(Context context, String placementId, int adID, int maxShow) {
        // A cap of 0 or less never limits. Otherwise the count must reach the cap: with maxShow 3
        // a total of 3 is limited and 2 is not. The daily and click checks follow the same rule.
        return maxShow > 0 && LimitStore.getTotal(context, showKey(placementId, adID)) >= maxShow;
    }

    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, int adID, int maxDayShow) {
        return maxDayShow > 0 && LimitStore.getDay(context, showKey(placementId, adID)) >= maxDayShow;
    }

    public boolean isOwnAdClickInLimit(Context context, String placementId, int adID, int maxClick) {
        return maxClick > 0 && LimitStore.getTotal(context, clickKey(placementId, adID)) >= maxClick;
    }

    private interface Check {
        boolean limited(AdPlacement.AdUnit.AdOwnData data);
    }

    private static boolean allLimited(AdPlacement.AdUnit unit, Check check) {
        List<AdPlacement.AdUnit.AdOwnData> list = unit == null ? null : unit.getFilterAdOwnDatatList();
        // A missing unit or an empty ad list counts as not limited.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (AdPlacement.AdUnit.AdOwnData data : list) {
            // One ad still under its cap is enough to clear the unit. For example, ads at 3/3 and
            // 1/3 shows leave the unit unlimited.
            if (!check.limited(data)) {
                return false;
            }
        }
        return true;
    }

    public boolean isOwnAdInShowLimit(Context context, String placementId, AdPlacement.AdUnit unit) {
        return allLimited(unit, d -> isOwnAdShowInLimit(context, placementId, d.adID, d.deviceViewCount));
    }

    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, AdPlacement.AdUnit unit) {
        return allLimited(unit, d -> isOwnAdShowDailyInLimit(context, placementId, d.adID, d.deviceDayViewCount));
    }

    public boolean isOwnAdInClickLimit(Context context, String placementId, AdPlacement.AdUnit unit) {
        return allLimited(unit, d -> isOwnAdClickInLimit(context, placementId, d.adID, d.deviceClickCount));
    }

    /**
     * Before the own unit loads: marks on the unit the first of its own ads that is still under
     * its caps (the one the load starts from).
     */
    public void chooseOwnAdInRecommend(Context context, String placementId, AdPlacement.AdUnit unit) {
        if (unit == null) {
            return;
        }
        // Ads are tried in list order, and the first one under all three caps is the one chosen.
        for (AdPlacement.AdUnit.AdOwnData data : unit.getFilterAdOwnDatatList()) {
            if (!isOwnAdShowInLimit(context, placementId, data.adID, data.deviceViewCount)
                    && !isOwnAdShowDailyInLimit(context, placementId, data.adID, data.deviceDayViewCount)
                    && !isOwnAdClickInLimit(context, placementId, data.adID, data.deviceClickCount)) {
                // If every ad is capped, adID keeps its earlier value.
                unit.adID = data.adID;
                return;
            }
        }
    }
}
