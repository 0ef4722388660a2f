/*
 * GrowingIO back end contract, reached through AnalysisHelper and null until an adaptor is set.
 * RecordEventImpl uses only onTrackWithMap; the other methods cover single events, evar, people
 * and visitor variables, and setting or clearing the user id.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import java.util.Map;

/**
 * Events, variables and user identity for GrowingIO analytics.
 */
public interface IGrowingIOAnalysis {
    void onTrack(String eventId);

    void onTrack(String eventId, String key, String value);

    void onTrackWithMap(String eventId, Map<String, String> map);

    void onEvar(Map<String, String> map);

    void setPeopleVariable(Map<String, String> map);

    void onSetUserId(String userId);

    void onClearUserId();

    void setVisitor(Map<String, String> map);

    void recordEvent(String eventId);

    void recordEvent(String eventId, String key);

    void recordEvent(String eventId, String key, String value);
}
