package com.ralbetec.jalnoren.base.proxy;

/**
 * Entry point for analytics events: each event is written to the log under the "Analysis" tag.
 */
public class AnalysisManager {

    public static void recordEvent(String eventId, String... values) {
        LogUtil.d("Analysis", eventId, values == null ? "" : String.join(",", values));
    }

    private static final Aiolos AIOLOS = new Aiolos();

    /** The app's own event analytics (Aiolos events by id). */
    public static Aiolos aiolos() {
        return AIOLOS;
    }

    /**
     * Aiolos events, sent by the app's Aiolos analytics (AiolosAnalysisManager): recordEvent(id,
     * values...) with up to two values, a timed event between startEvent and endEvent, and page
     * views (viewActivating, a sub-page joined to its page with "-").
     */
    public static class Aiolos {
        public void recordEvent(String eventId, String... values) {
            com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager aiolos = com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager.getInstance();
            if (values == null || values.length == 0) {
                aiolos.recordEvent(eventId);
            } else if (values.length == 1) {
                aiolos.recordEvent(eventId, values[0]);
            } else {
                aiolos.recordEvent(eventId, values[0], values[1]);
            }
        }

        public void startEvent(String eventId) {
            com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager.getInstance().startEvent(eventId);
        }

        public void endEvent(String eventId) {
            com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager.getInstance().endEvent(eventId);
        }

        public void viewActivating(String... pagePath) {
            if (pagePath != null && pagePath.length > 0) {
                com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager.getInstance().viewActivating(String.join("-", pagePath));
            }
        }
    }
}
