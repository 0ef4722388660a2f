/*
 * Stands in for the vendor's ad strategy server (part of the StubServer replacement, see StubServer).
 * The placements live in the store under "ad:placements" (a list of placement objects as the strategy
 * reads them: placementId, format, caps, hierarchyLimit, ..., adUnitList) and "ad:global" (bannerInvalidEnable,
 * bannerInvalidMinute). A placement may carry "channels" (a list): it is then sent only to those channels.
 * An unknown package (no "ad:app:<packageName>" marked "off") gets every matching placement.
 */
package com.jalnoren.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdEndpoints implements StubServer.Endpoints {

    public static final String PLACEMENTS = "AdStrategy/GetPlacements";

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
    }
}
