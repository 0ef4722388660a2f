/*
 * Routes event records to one of three back ends fetched from AnalysisHelper, merging in values
 * cached per event id. The cache maps each event id to an insertion-ordered map of key to value;
 * the saveEvent family fills it and record drains it. Firebase and GrowingIO receive a map, while
 * Aiolos takes at most two strings, so cached values are flattened into one string for it.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records events by analytics type: 3 Firebase, 5 GrowingIO, anything else Aiolos. Values saved for an
 * event id (saveEvent / saveEventTag / saveEventMsg) are added to its next record made with
 * useCacheData, and are then used up. Runs on the analysis thread only.
 */
public class RecordEventImpl {
    public static final int TYPE_FIREBASE = 3;
    public static final int TYPE_GROWING_IO = 5;
    private static final RecordEventImpl INSTANCE = new RecordEventImpl();

    /**
     * Event id to pending values. An entry stays until a record with useCacheData for the same id
     * removes it, and later saves for that id overwrite equal keys.
     */
    private final Map<String, Map<String, String>> saved = new HashMap<>();

    public static RecordEventImpl getInstance() {
        return INSTANCE;
    }

    public void saveEvent(String eventId, String key, String value) {
        // A null key is stored as the string "null" by String.valueOf.
        values(eventId).put(String.valueOf(key), value);
    }

    public void saveEventTag(String eventId, String tag) {
        values(eventId).put("tag", tag);
    }

    public void saveEventMsg(String eventId, String msg) {
        values(eventId).put("msg", msg);
    }

    /**
     * Creates the per-id map on first use; LinkedHashMap keeps the order the values were saved in,
     * which is the order they reach the back end.
     */
    private Map<String, String> values(String eventId) {
        Map<String, String> map = saved.get(eventId);
        if (map == null) {
            map = new LinkedHashMap<>();
            saved.put(eventId, map);
        }
        return map;
    }

    public void recordEvent(int analysisType, boolean useCacheData, String eventId) {
        record(analysisType, useCacheData, eventId, null, null);
    }

    public void recordEvent(int analysisType, boolean useCacheData, String eventId, String key) {
        record(analysisType, useCacheData, eventId, key, null);
    }

    public void recordEvent(int analysisType, boolean useCacheData, String eventId, String key, String value) {
        record(analysisType, useCacheData, eventId, key, value);
    }

    private void record(int type, boolean useCacheData, String eventId, String key, String value) {
        // The cache is removed before the type check, so the saved values are dropped even when a
        // back end is missing and the record returns early.
        Map<String, String> cached = useCacheData ? saved.remove(eventId) : null;
        if (type == TYPE_FIREBASE) {
            IFirebaseAnalysis firebase = AnalysisHelper.getFirebaseAnalysis();
            if (firebase == null) {
                return;
            }
            Map<String, String> map = cached == null ? new LinkedHashMap<String, String>() : cached;
            if (key != null) {
                // A key without a value is sent with an empty string, and the explicit key
                // overwrites a cached value under the same key.
                map.put(key, value == null ? "" : value);
            }
            firebase.recordEvent(eventId, map);
        } else if (type == TYPE_GROWING_IO) {
            IGrowingIOAnalysis growingIO = AnalysisHelper.getGrowingIOAnalysis();
            if (growingIO == null) {
                return;
            }
            Map<String, String> map = cached == null ? new LinkedHashMap<String, String>() : cached;
            if (key != null) {
                map.put(key, value == null ? "" : value);
            }
            growingIO.onTrackWithMap(eventId, map);
        } else {
            // Aiolos takes the event id plus up to two strings. For example, key "k" and value "v"
            // with cached {tag=a} become cached {tag=a, k=v}, which is sent as the single value
            // "{tag=a, k=v}".
            String first = key;
            String second = value;
            if (cached != null && !cached.isEmpty()) {
                if (first != null) {
                    cached.put(first, second == null ? "" : second);
                    second = null;
                }
                first = cached.toString();
            }
            // Picks the overload by which strings remain: a non-null second sends both, only a
            // first sends one, and neither sends the bare id. A value with a null key and no cache
            // therefore takes the two-argument form with a null first argument.
            if (second != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, first, second);
            } else if (first != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, first);
            } else {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
            }
        }
    }
}
