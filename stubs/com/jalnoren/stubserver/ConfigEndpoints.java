/*
 * Stands in for the vendor's remote-config server (part of the StubServer replacement, see StubServer).
 * What a key holds lives in the store under "config:<key>" (lower-case key; put there by a test, by
 * put() or by `_stub/store`): either a JSON array of entries ({"data": "...", "startTime": ms,
 * "endTime": ms, "configID": n}) or one entry's data text. The answer holds the asked keys that
 * are stored, keyed as asked, plus every other stored key (the product's config). Show/click reports are
 * kept in the list "config-events".
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ConfigEndpoints implements StubServer.Endpoints {

    public static final String GET = "Config/GetMatrixConfig";
    public static final String RECORD = "Config/RecordEvent";

    /** Stores one entry's data (a JSON text) for a key. */
    public static void put(StubServer.Store store, String key, String data) {
        store.put("config:" + key.toLowerCase(Locale.ROOT), data);
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", GET, req -> {
            JsonObject data = new JsonObject();
            for (String key : req.param("keys", "").split(",")) {
                key = key.trim();
                Object stored = key.isEmpty() ? null : req.store().get("config:" + key.toLowerCase(Locale.ROOT));
                if (stored != null) {
                    data.add(key, entries(key, String.valueOf(stored)));
                }
            }
            // the product's own config comes with every answer, asked or not
            for (String key : req.store().keys("config:")) {
                String name = key.substring("config:".length());
                boolean present = false;
                for (String asked : data.keySet()) {
                    present |= asked.equalsIgnoreCase(name);
                }
                if (!present) {
                    data.add(name, entries(name, String.valueOf(req.store().get(key))));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultCode", "0");
            out.put("resultMessage", "");
            out.put("data", data);
            return StubServer.GSON.toJson(out);
        });
        server.on("POST", RECORD, req -> {
            int n = req.store().add("config-events", new LinkedHashMap<>(req.params));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultCode", "0");
            out.put("resultMessage", "");
            out.put("data", n);
            return out;
        });
    }

    /** An array of entries as stored, or one open-ended entry whose id follows from the key. */
    private static JsonArray entries(String key, String stored) {
        try {
            JsonElement el = JsonParser.parseString(stored);
            if (el.isJsonArray() && el.getAsJsonArray().size() > 0 && el.getAsJsonArray().get(0).isJsonObject()
                    && el.getAsJsonArray().get(0).getAsJsonObject().has("data")) {
                return el.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // plain text: one entry
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("data", stored);
        entry.addProperty("startTime", 0);
        entry.addProperty("endTime", 0);
        entry.addProperty("configID", Math.abs(key.toLowerCase(Locale.ROOT).hashCode() % 100000));
        JsonArray array = new JsonArray();
        array.add(entry);
        return array;
    }
}
