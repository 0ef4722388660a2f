package com.ralbetec.jalnoren.ad.core;

/** Records an analytics event whose parameters are one JSON object. */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventId, String paramsJson);
}
