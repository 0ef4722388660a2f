/*
 * Stands in for the vendor's remote-config server (part of the StubServer replacement, see StubServer).
 * Values live in the store under "config:<key>" (a test or `_stub/store` puts them there); the answer
 * holds exactly the asked keys that are stored, with the id and time window kept beside them.
 */
package com.jalnoren.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigEndpoints implements StubServer.Endpoints {

    public static final String GET = "Config/GetMatrixConfig";
    public static final String RECORD = "Config/RecordEvent";

    /** Stores a config value the way the endpoints read it. */
    public static void put(StubServer.Store store, String key, String value) {
        store.put("config:" + key, value);
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", GET, req -> {
            String keys = req.param("keys", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String key : keys.split(",")) {
                key = key.trim();
                Object value = key.isEmpty() ? null : req.store().get("config:" + key);
                if (value == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", key);
                item.put("value", String.valueOf(value));
                item.put("configId", req.store().getString("config-id:" + key, String.valueOf(Math.abs(key.hashCode()))));
                item.put("startTime", req.store().getString("config-start:" + key, "0"));
                item.put("endTime", req.store().getString("config-end:" + key, "0"));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("category", req.param("category", ""));
            data.put("list", list);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultCode", "0");
            out.put("resultMessage", "");
            out.put("data", data);
            return out;
        });
        server.on("POST", RECORD, req -> {
            Map<String, Object> event = new LinkedHashMap<>(req.params);
            int n = req.store().add("config-events", event);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultCode", "0");
            out.put("resultMessage", "");
            out.put("data", n);
            return out;
        });
    }
}
