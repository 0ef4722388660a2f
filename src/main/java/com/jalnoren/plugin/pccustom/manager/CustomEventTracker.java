/*
 * Records two analytics events for the mall entry, one when it is shown and one when it is
 * clicked, each a static call with its own fixed event id.
 */
package com.jalnoren.plugin.pccustom.manager;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 描    述：奇妙商城入口埋点
 */
public class CustomEventTracker {

    private static final String showEventId = "NAD916CC4_900C_95CC_7759_84E71C4BF287";
    private static final String clickEventId = "BE2C336EE_39D5_EAAB_A25D_ADBBC3ECAFB7";

    public static void recordMallShow() {
        AnalysisManager.recordEvent(showEventId);
    }

    public static void recordMallClick() {
        AnalysisManager.recordEvent(clickEventId);
    }

}
