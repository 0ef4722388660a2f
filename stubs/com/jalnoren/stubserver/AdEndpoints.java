/*
 * Stands in for the vendor's ad strategy server (part of the StubServer replacement, see StubServer).
 * The placements live in the store under "ad:placements" (a list of placement objects as the strategy
 * reads them: placementId, format, caps, hierarchyLimit, ..., adUnitList) and "ad:global" (bannerInvalidEnable,
 * bannerInvalidMinute). A placement may carry "channels" (a list): it is then sent only to those channels.
 * An unknown package (no "ad:app:<packageName>" marked "off") gets every matching placement.
 * The ad switch (Ad/GetOpenType, form fields) answers status "1" with the we-media download mode stored under
 * "ad:dl:<app_key>" ("0", the market, when none is stored), or status "0" for a package whose ads are "off".
 * Track events (AdStrategy/Track, form field "data": a JSON array of events) are kept in arrival order under
 * "ad:track", each with the sending package.
 */
package com.jalnoren.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdEndpoints implements StubServer.Endpoints {

    public static final String PLACEMENTS = "AdStrategy/GetPlacements";
    public static final String OPEN_TYPE = "Ad/GetOpenType";
    public static final String TRACK = "AdStrategy/Track";

    /** Adds a placement (JSON object) the way the endpoint reads it. */
    public static void putPlacement(StubServer.Store store, String placementJson) {
        store.add("ad:placements", StubServer.GSON.fromJson(placementJson, Map.class));
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", PLACEMENTS, req -> {
            String pkg = req.param("packageName", "");
            String channel = req.param("channel", "");
            Map<String, Object> out = new LinkedHashMap<>();
            if ("off".equals(req.store().getString("ad:app:" + pkg, ""))) {
                out.put("resultCode", "1");
                out.put("resultMessage", "ads off for " + pkg);
                return out;
            }
            List<Object> placements = new ArrayList<>();
            for (Object item : req.store().list("ad:placements")) {
                if (item instanceof Map) {
                    Object channels = ((Map<?, ?>) item).get("channels");
                    if (channels instanceof List && !((List<?>) channels).contains(channel)) {
                        continue;
                    }
                }
                placements.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            Object global = req.store().get("ad:global");
            data.put("global", global == null ? new LinkedHashMap<>() : global);
            data.put("placements", placements);
            out.put("resultCode", "0");
            out.put("resultMessage", "");
            out.put("data", data);
            return out;
        });
        server.on("POST", OPEN_TYPE, req -> {
            String pkg = req.param("app_key", "");
            Map<String, Object> out = new LinkedHashMap<>();
            if ("off".equals(req.store().getString("ad:app:" + pkg, ""))) {
                out.put("status", "0");
                out.put("info", "ads off for " + pkg);
                return out;
            }
            Map<String, Object> media = new LinkedHashMap<>();
            media.put("donwloadType", req.store().getString("ad:dl:" + pkg, "0"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("media", media);
            out.put("status", "1");
            out.put("data", data);
            return out;
        });
        server.on("POST", TRACK, req -> {
            for (Object event : StubServer.GSON.fromJson(req.param("data", "[]"), List.class)) {
                ((Map<String, Object>) event).put("packageName", req.param("packageName", ""));
                req.store().add("ad:track", event);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultCode", "0");
            out.put("resultMessage", "");
            return out;
        });
    }
}
