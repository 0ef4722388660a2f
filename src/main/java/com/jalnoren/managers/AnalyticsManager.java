package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * The app's analytics events.
 */
public class AnalyticsManager {

    /**
     * The privacy agreement page was shown.
     */
    public static void sendPrivateExploreEvent() {
        AnalysisManager.recordEvent("privacy_agreement_explore");
    }

    /**
     * The privacy agreement was answered.
     */
    public static void sendPrivateClickEvent(boolean agree) {
        AnalysisManager.recordEvent("privacy_agreement_click", agree ? "agree" : "disagree");
    }
}
