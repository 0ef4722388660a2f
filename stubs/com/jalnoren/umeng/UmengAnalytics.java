/*
 * Stands in for the app's wrapper of the Umeng analytics SDK (com.jalnoren.umeng), which no registry
 * serves. Events are written to the log (tag "Umeng") and kept in a short in-memory list; nothing is sent.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UmengAnalytics {
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();
    private static final int KEEP = 100;
    private final List<String> events = new ArrayList<>();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    /** The last events recorded, oldest first. */
    public synchronized List<String> recorded() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(String kind, Object... parts) {
        StringBuilder sb = new StringBuilder(kind);
        for (Object part : parts) {
            sb.append('|').append(part);
        }
        events.add(sb.toString());
        if (events.size() > KEEP) {
            events.remove(0);
        }
        Log.d("Umeng", sb.toString());
    }

    public void sendEvent(String eventId) {
        record("event", eventId);
    }

    public void sendEvent(String eventId, String value) {
        record("event", eventId, value);
    }

    public void sendEventWithAge(String eventId, String value) {
        record("eventAge", eventId, value);
    }

    public void sendEventValue(String eventId, int duration) {
        record("eventValue", eventId, duration);
    }

    public void sendEventValueWithAge(String eventId, String value, int duration) {
        record("eventValueAge", eventId, value, duration);
    }

    public void sendEventValueWithMap(String eventId, String key, String value, int duration) {
        record("eventValueMap", eventId, key, value, duration);
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        record("eventMap", eventId, key, value);
    }

    public void onEventObject(String eventId, String json) {
        record("eventObject", eventId, json);
    }

    public void onEventBegin(String eventId, String key, String value) {
        record("begin", eventId, key, value);
    }

    public void onEventEnd(Context context, String eventId, String key, String value) {
        record("end", eventId, key, value);
    }

    public void beginPage(String pageName) {
        record("pageBegin", pageName);
    }

    public void endPage(String pageName) {
        record("pageEnd", pageName);
    }

    public void uGameUse(String src) {
        record("gameUse", src);
    }

    public void uGamePay(String src) {
        record("gamePay", src);
    }

    public void uGameLevel(String src) {
        record("gameLevel", src);
    }

    public void uGameBuy(String src) {
        record("gameBuy", src);
    }

    public void uGameBonus(String src) {
        record("gameBonus", src);
    }

    public void startLevel(String level) {
        record("levelStart", level);
    }

    public void finishLevel(String level) {
        record("levelFinish", level);
    }
}
