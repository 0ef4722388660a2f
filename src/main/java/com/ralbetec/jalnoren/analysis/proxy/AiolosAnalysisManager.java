/*
 * Builds each statistics event as an ordered map, serializes it with Gson and posts it through the
 * Aiolos HttpManager to the event URL. Custom values are kept in the Aiolos shared preferences
 * under a cs_ prefix and read back on every send. Counted events live in EventCalculateManager's
 * map; they are taken out and cleared when any event is sent, and added back if that post fails.
 * Durations are measured with elapsedRealtime in a map keyed by event id, so wall-clock changes do
 * not affect them; modules use the same timer under a "module:" key.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.SessionManager;
import com.jalnoren.aiolos.install.DeviceInfo;
import com.jalnoren.aiolos.install.EventCalculateManager;
import com.jalnoren.aiolos.net.HttpManager;
import com.jalnoren.aiolos.pojo.EventCalculateBean;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.DeviceIdUtils;
import com.jalnoren.aiolos.util.SharedPrefs;
import com.jalnoren.aiolos.util.TimeUtil2;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The app's front of the Aiolos statistics. Each event (id, values, session, device, time and the
 * custom values set with setCS) is sent to the stats server at once; counted events
 * (calculateEvent) are summed per id and values and go out with the next event. startEvent/endEvent,
 * enterModule/exitModule measure durations; viewActivating records a page view.
 */
public class AiolosAnalysisManager implements IAiolosAnalysis {
    /**
     * Marks custom values among the other entries of the shared preference file; customValues
     * strips the prefix again, so setCS("ab", "1") is stored as cs_ab and sent as ab=1.
     */
    private static final String CS_PREFIX = "cs_";
    private static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();

    /**
     * Event id to elapsedRealtime at startEvent. A second start for the same id replaces the
     * first, so the duration runs from the latest start.
     */
    private final Map<String, Long> started = new HashMap<>();
    private final Gson gson = new Gson();

    public static AiolosAnalysisManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        // Prefers the context Aiolos was initialized with and falls back to BBHelper's app
        // context. The result can still be null, which customValues and getDeviceInitInfo check
        // for.
        return Aiolos.getInstance().getContext() != null ? Aiolos.getInstance().getContext() : BBHelper.getAppContext();
    }

    @Override
    public void recordEvent(String eventId) {
        send("event", eventId, null, null, 0);
    }

    @Override
    public void recordEvent(String eventId, String value) {
        send("event", eventId, value, null, 0);
    }

    @Override
    public void recordEvent(String eventId, String arg1, String arg2) {
        send("event", eventId, arg1, arg2, 0);
    }

    /** A custom value sent with every later event (kept across starts). */
    public void setCS(String key, String value) {
        SharedPrefs.putString(context(), CS_PREFIX + key, value);
    }

    public void calculateEvent(String eventId, String value) {
        // Counts a single occurrence, with an empty second argument.
        calculateEvent(eventId, value, "", 1);
    }

    public void calculateEvent(String eventId, int count) {
        calculateEvent(eventId, "", "", count);
    }

    public void calculateEvent(String eventId, String arg1, int count) {
        calculateEvent(eventId, arg1, "", count);
    }

    public void calculateEvent(String eventId, String arg1, String arg2, int count) {
        // Locks on the manager instance, so adding here and taking in takeCalculated cannot
        // interleave; the map is initialized on first use.
        synchronized (EventCalculateManager.getInstance()) {
            if (EventCalculateManager.getInstance().getEventMap() == null) {
                EventCalculateManager.getInstance().init();
            }
            EventCalculateManager.getInstance().addEventWithArgs(eventId, arg1, arg2, count);
        }
    }

    public void startEvent(String eventId) {
        synchronized (started) {
            started.put(eventId, SystemClock.elapsedRealtime());
        }
    }

    /** Sends the event with its duration in ms since startEvent; nothing without a start. */
    public void endEvent(String eventId) {
        Long start;
        synchronized (started) {
            // remove makes each start usable once: a second endEvent without a new start sends
            // nothing.
            start = started.remove(eventId);
        }
        if (start != null) {
            // send drops the duration field when it is 0 or less, for example when the end comes
            // in the same millisecond as its start.
            send("duration", eventId, null, null, SystemClock.elapsedRealtime() - start);
        }
    }

    public void viewActivating(String pageName) {
        send("page", pageName, null, null, 0);
    }

    public void enterModule(String moduleName) {
        // The "module:" prefix keeps module timers apart from plain events of the same name, and
        // the prefixed id is what gets sent.
        startEvent("module:" + moduleName);
    }

    public void exitModule(String moduleName) {
        endEvent("module:" + moduleName);
    }

    public String getDeviceid() {
        return AiolosConfig.deviceId;
    }

    public String getMac() {
        return DeviceIdUtils.getMac(context());
    }

    /** The server's time in seconds. */
    public long getTimeStamp() {
        return TimeUtil2.getCurrentTime();
    }

    public String getCurrentSessionId() {
        return SessionManager.getInstance().getSessionId();
    }

    /** The device description (DeviceInfo) as JSON, "" before Aiolos has a context. */
    public String getDeviceInitInfo() {
        if (context() == null) {
            return "";
        }
        // Initializes DeviceInfo again on every call, with the configured id and device types,
        // before serializing its bean.
        DeviceInfo.getInstance().init(context(), AiolosConfig.idType, AiolosConfig.devType);
        return gson.toJson(DeviceInfo.getInstance().getDevBean());
    }

    private Map<String, String> customValues() {
        Map<String, String> out = new LinkedHashMap<>();
        Context context = context();
        if (context == null) {
            return out;
        }
        // Reads every entry of the Aiolos preference file, whatever its type, and converts each
        // value with String.valueOf.
        for (Map.Entry<String, ?> e : context.getSharedPreferences(SharedPrefs.NAME, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (e.getKey().startsWith(CS_PREFIX)) {
                out.put(e.getKey().substring(CS_PREFIX.length()), String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    private List<EventCalculateBean> takeCalculated() {
        synchronized (EventCalculateManager.getInstance()) {
            Map<String, EventCalculateBean> map = EventCalculateManager.getInstance().getEventMap();
            // Returns a fresh empty list when nothing has been counted, so restore has nothing to
            // add back on failure.
            if (map == null || map.isEmpty()) {
                return new ArrayList<>();
            }
            // Copies the values into a new list before clearEvents, so this list does not depend
            // on the map once it is emptied.
            List<EventCalculateBean> list = new ArrayList<>(map.values());
            EventCalculateManager.getInstance().clearEvents();
            return list;
        }
    }

    private void send(String type, String eventId, String arg1, String arg2, long durationMs) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("eventId", eventId);
        if (arg1 != null) {
            event.put("arg1", arg1);
        }
        if (arg2 != null) {
            event.put("arg2", arg2);
        }
        // Only a positive duration is sent; plain events and page views pass 0.
        if (durationMs > 0) {
            event.put("duration", durationMs);
        }
        event.put("sessionId", getCurrentSessionId());
        event.put("deviceId", AiolosConfig.deviceId);
        event.put("appVersion", AiolosConfig.appVersion);
        event.put("time", getTimeStamp());
        event.put("cs", customValues());
        // Every send takes all counted events, so the counts go out with whatever event comes
        // next, whatever its type.
        final List<EventCalculateBean> calculated = takeCalculated();
        event.put("calculated", calculated);
        // The post returns at once; the callback decides later whether the counts taken for this
        // event are put back.
        HttpManager.getInstance().post(ApiUrls.getEventUrl(), gson.toJson(event), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                restore(calculated);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A response outside 2xx counts as a failure, like an IOException; the response is
                // closed in both cases to free the connection.
                if (!response.isSuccessful()) {
                    restore(calculated);
                }
                response.close();
            }
        });
    }

    /** Counted events whose upload failed are counted again for the next one. */
    private void restore(List<EventCalculateBean> calculated) {
        for (EventCalculateBean bean : calculated) {
            // Re-adding through calculateEvent merges with counts made since the send, so with
            // per-id summing, 3 restored and 2 new go out as 5.
            calculateEvent(bean.getEventid(), bean.getEventArg1(), bean.getEventArg2(), bean.getCount());
        }
    }
}
