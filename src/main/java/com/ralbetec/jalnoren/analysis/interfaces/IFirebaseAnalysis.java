/*
 * Firebase back end contract. RecordEventImpl calls only the map form, passing cached and explicit
 * key-value pairs together.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import java.util.Map;

/**
 * Events for Firebase analytics.
 */
public interface IFirebaseAnalysis {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String key);

    void recordEvent(String eventId, String key, String value);

    void recordEvent(String eventId, Map<String, String> map);
}
