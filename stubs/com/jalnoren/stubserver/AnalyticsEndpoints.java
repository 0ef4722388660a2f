/*
 * Stands in for the vendor's statistics servers (Sharjah event upload, Aiolos events, crash reports, A/B groups);
 * part of the StubServer replacement, see StubServer. Every event received is kept in the store (lists
 * "sharjah-events", "aiolos-events", "aiolos-errors") and the answer counts what was taken.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sharjah and Aiolos events are added to a store list, and the answer gives the number taken and
 * the list's new size, or code "400" when the JSON body lacks an events array or an eventId. Error
 * reports keep the raw body. ABTest answers status "1" when the store counter for that device and
 * test returns 1, otherwise "3", with group A or B taken from the hash of device plus test key.
 */
public class AnalyticsEndpoints implements StubServer.Endpoints {

    public static final String SHARJAH = "Sharjah/Report";
    public static final String AIOLOS_EVENT = "Aiolos/Event";
    public static final String AIOLOS_ERROR = "Aiolos/ErrorReport";
    public static final String AIOLOS_ABTEST = "Aiolos/ABTest";

    @Override
    public void register(StubServer server) {
        server.on("POST", SHARJAH, req -> {
            if (req.json == null || !req.json.has("events") || !req.json.get("events").isJsonArray()) {
                return answer("400", "events missing", 0, req.store().list("sharjah-events").size());
            }
            int received = 0;
            for (JsonElement event : req.json.getAsJsonArray("events")) {
                Map<String, Object> kept = new LinkedHashMap<>();
                kept.put("appKey", req.param("appKey"));
                kept.put("event", event.toString());
                req.store().add("sharjah-events", kept);
                received++;
            }
            return answer("0", "", received, req.store().list("sharjah-events").size());
        });
        server.on("POST", AIOLOS_EVENT, req -> {
            if (req.json == null || !req.json.has("eventId")) {
                return answer("400", "eventId missing", 0, req.store().list("aiolos-events").size());
            }
            int total = req.store().add("aiolos-events", req.json.toString());
            return answer("0", "", 1, total);
        });
        server.on("POST", AIOLOS_ABTEST, req -> {
            String device = req.param("deviceId", "");
            String key = req.param("testKey", "");
            if (device.isEmpty() || key.isEmpty()) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", "-1");
                return wrap(data);
            }
            // the group follows from device and test; the first answer asks for a report, later ones are final
            long asked = req.store().next("abtest:" + device + ":" + key);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", asked == 1 ? "1" : "3");
            data.put("value", Math.floorMod((device + key).hashCode(), 2) == 0 ? "A" : "B");
            data.put("testVar", req.param("testVar", ""));
            return wrap(data);
        });
        server.on("POST", AIOLOS_ERROR, req -> {
            int total = req.store().add("aiolos-errors", req.body);
            return answer("0", "", 1, total);
        });
    }

    private static Map<String, Object> wrap(Map<String, Object> data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", "0");
        out.put("resultMessage", "");
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> answer(String code, String message, int received, int total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("received", received);
        data.put("total", total);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", code);
        out.put("resultMessage", message);
        out.put("data", data);
        return out;
    }
}
