/*
 * Every public report method ends in add, which builds one ordered map per event and passes it to
 * BBAnalysis.addEvent, with the immediate flag set to true only by the "Immediate" forms.
 * Overloads without a path pass null path and source, so those keys are left out. Overloads
 * without times pass 0 and 0, so neither createTime nor playTime is written. Device info and
 * session id come from the fetcher installed through setAiolosParamFetcher; until one is set,
 * events carry neither key.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds custom events (id, path, source, page-view flag, times, values, device and session) and hands
 * them to {@link BBAnalysis}; the "Immediate" forms send at once.
 */
public final class EventAssistHelper {
    /**
     * Volatile so that a fetcher set on one thread is seen by add on another; it is null until
     * set.
     */
    private static volatile IAiolosParamFetcher aiolosParamFetcher;

    private EventAssistHelper() {
    }

    public static void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
        aiolosParamFetcher = fetcher;
    }

    public static void customEventsReport(String eventId, PagePathDataEntry path, String source, Map<String, String> params) {
        add(eventId, path, source, false, 0, 0, params, false);
    }

    public static void customEventsImmediateReport(String eventId, PagePathDataEntry path, String source, Map<String, String> params) {
        add(eventId, path, source, false, 0, 0, params, true);
    }

    public static void customEventsReport(String eventId, boolean pageView, Map<String, String> params) {
        add(eventId, null, null, pageView, 0, 0, params, false);
    }

    public static void customEventsImmediateReport(String eventId, boolean pageView, Map<String, String> params) {
        add(eventId, null, null, pageView, 0, 0, params, true);
    }

    public static void customEventsReportWithTime(String eventId, PagePathDataEntry path, String source, boolean pageView,
                                                  long createTime, int playSeconds, Map<String, String> params) {
        add(eventId, path, source, pageView, createTime, playSeconds, params, false);
    }

    public static void customEventsImmediateReportWithTime(String eventId, PagePathDataEntry path, String source, boolean pageView,
                                                           long createTime, int playSeconds, Map<String, String> params) {
        add(eventId, path, source, pageView, createTime, playSeconds, params, true);
    }

    public static void customEventsReportWithTime(String eventId, boolean pageView, boolean unused, long createTime,
                                                  int playSeconds, Map<String, String> params) {
        add(eventId, null, null, pageView, createTime, playSeconds, params, false);
    }

    public static void customEventsImmediateReportWithTime(String eventId, boolean pageView, boolean unused, long createTime,
                                                           int playSeconds, Map<String, String> params) {
        add(eventId, null, null, pageView, createTime, playSeconds, params, true);
    }

    private static void add(String eventId, PagePathDataEntry path, String source, boolean pageView, long createTime,
                            int playSeconds, Map<String, String> params, boolean immediate) {
        // A LinkedHashMap keeps the keys in the order they are put: eventId, the three path codes,
        // source, pageView, the times, time, deviceInfo, sessionId, then params.
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventId", eventId);
        if (path != null) {
            event.put("areaCode", path.getAreaCode());
            event.put("pageCode", path.getPageCode());
            event.put("sectionCode", path.getSectionCode());
        }
        if (source != null) {
            event.put("source", source);
        }
        event.put("pageView", pageView);
        // createTime is written when either value is set. For example, createTime 0 with
        // playSeconds 30 gives createTime 0 and playTime 30, and createTime 5000 with playSeconds
        // 0 gives only createTime 5000.
        if (playSeconds > 0 || createTime > 0) {
            event.put("createTime", createTime);
        }
        if (playSeconds > 0) {
            event.put("playTime", playSeconds);
        }
        // The moment of adding comes from NetworkManager's clock and is kept apart from the
        // caller's createTime.
        event.put("time", NetworkManager.getInstance().currentTimeMillis());
        // The field is read once into a local, so the null check and both calls use the same
        // fetcher even if another thread replaces it in between.
        IAiolosParamFetcher fetcher = aiolosParamFetcher;
        if (fetcher != null) {
            event.put("deviceInfo", fetcher.getDeviceInitInfo());
            event.put("sessionId", fetcher.getCurrentSessionId());
        }
        // Copying the params means later changes to the caller's map do not reach the queued
        // event. A null becomes an empty map, so the params key is always present.
        event.put("params", params == null ? new HashMap<String, String>() : new HashMap<>(params));
        BBAnalysis.getInstance().addEvent(event, immediate);
    }
}
