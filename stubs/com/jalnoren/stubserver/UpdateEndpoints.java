/*
 * Stands in for the vendor's app-data server's market update check (part of the StubServer replacement, see
 * StubServer). AppData/GetAppMarketUpdateData answers the version the app market holds for the asked PackageName,
 * stored under "update:<packageName>" as {"versionCode": "..", "versionName": ".."} (by put() or `_stub/store`);
 * the answer has no updateData when none is stored.
 */
package com.jalnoren.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateEndpoints implements StubServer.Endpoints {

    public static final String MARKET_UPDATE = "AppData/GetAppMarketUpdateData";

    /** Puts a version of a package on the market. */
    public static void put(StubServer.Store store, String packageName, int versionCode, String versionName) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionCode", String.valueOf(versionCode));
        version.put("versionName", versionName);
        store.put("update:" + packageName, StubServer.GSON.toJson(version));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(StubServer server) {
        server.on("GET", MARKET_UPDATE, req -> {
            String packageName = req.param("PackageName", "");
            Object stored = req.store().get("update:" + packageName);
            Map<String, Object> data = new LinkedHashMap<>();
            if (stored != null) {
                Map<String, Object> version = StubServer.GSON.fromJson(String.valueOf(stored), Map.class);
                version.put("packageName", packageName);
                data.put("updateData", version);
            }
            return AccountEndpoints.ok(data);
        });
    }
}
