package com.jalnoren.app;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Analytics events of app-level features.
 */
public class AiolosKey {

    /**
     * The web bus entry (a web page entrance on a screen).
     */
    public static class WebViewBusEntry {
        public static void reportExposure(String page, String id) {
            AnalysisManager.recordEvent("web_bus_entry_exposure", page, id);
        }

        public static void reportClick(String page, String id) {
            AnalysisManager.recordEvent("web_bus_entry_click", page, id);
        }
    }
}
