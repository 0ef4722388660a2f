package com.ralbetec.jalnoren.ad.core;

/** Records an analytics event whose parameters are one JSON object. */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventId, String paramsJson);

    /** An event with one parameter (name, value). */
    default void recordEvent(String eventId, String param, String value) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put(param, value);
        recordEvent(eventId, new com.google.gson.Gson().toJson(params));
    }

    /** An event with the given properties. */
    default void startTrack(String eventId, java.util.Map<String, String> properties) {
        recordEvent(eventId, new com.google.gson.Gson().toJson(properties));
    }
}
