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
     * Aiolos events: recordEvent(id, values...), a timed event between startEvent and endEvent, and
     * page views (viewActivating). Written to the log under the "Analysis" tag.
     */
    public static class Aiolos {
        private final java.util.Map<String, Long> started = new java.util.concurrent.ConcurrentHashMap<>();

        public void recordEvent(String eventId, String... values) {
            AnalysisManager.recordEvent(eventId, values);
        }

        public void startEvent(String eventId) {
            started.put(eventId, android.os.SystemClock.elapsedRealtime());
        }

        public void endEvent(String eventId) {
            Long start = started.remove(eventId);
            if (start != null) {
                AnalysisManager.recordEvent(eventId, String.valueOf(android.os.SystemClock.elapsedRealtime() - start));
            }
        }

        public void viewActivating(String... pagePath) {
            AnalysisManager.recordEvent("viewActivating", pagePath);
        }
    }
}
