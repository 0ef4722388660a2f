/*
 * Implemented by AiolosAnalysisManager; each overload sends the event id with zero, one or two
 * string arguments.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * Events for the Aiolos statistics.
 */
public interface IAiolosAnalysis {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String value);

    void recordEvent(String eventId, String arg1, String arg2);
}
