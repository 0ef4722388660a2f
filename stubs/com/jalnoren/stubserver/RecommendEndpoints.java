/*
 * Stands in for the vendor's app-recommend server (part of the StubServer replacement, see StubServer).
 * The catalogue lives in the store: "recommend:apps" (list of app objects: appID, packageNameKey, appName,
 * minAge, maxAge, packageData, marketSilentData, pictures ...), "recommend:place:<id>" (a place object:
 * showTimes, audioMode, imageTypeList, ... and "recommends": items {ident, appID, updateTime, tag, ...}),
 * "recommend:config" (market/download switches). Answers are computed from the request and the store.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommendEndpoints implements StubServer.Endpoints {

    public static final String RECOMMENDS = "AppPromote/Recommends";
    public static final String REPORT = "AppPromote/ReportStats";
    public static final String SILENT = "AppPromote/GetAppAgdData";
    public static final String RES = "AppPromote/res/*";

    /** Puts an app of the catalogue (JSON object). */
    public static void putApp(StubServer.Store store, String appJson) {
        store.add("recommend:apps", appJson);
    }

    /** Puts a place (JSON object with its "recommends"). */
    public static void putPlace(StubServer.Store store, int placeId, String placeJson) {
        store.put("recommend:place:" + placeId, placeJson);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        out.put("info", "");
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> fail(String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "0");
        out.put("info", info);
        return out;
    }

    private static List<JsonObject> apps(StubServer.Store store) {
        List<JsonObject> apps = new ArrayList<>();
        for (Object o : store.list("recommend:apps")) {
            apps.add(JsonParser.parseString(String.valueOf(o)).getAsJsonObject());
        }
        return apps;
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    @Override
    public void register(StubServer server) {
        // The places asked for, each with the items whose app suits the child's age; the apps those items name.
        server.on("POST", RECOMMENDS, req -> {
            int age = Integer.parseInt(req.param("adAge", "0"));
            Map<Integer, JsonObject> appsById = new LinkedHashMap<>();
            for (JsonObject app : apps(req.store())) {
                if (age < intOf(app, "minAge", 0) || age > intOf(app, "maxAge", 99)) continue;
                appsById.put(intOf(app, "appID", 0), app);
            }
            JsonArray places = new JsonArray();
            Set<Integer> used = new LinkedHashSet<>();
            for (String id : req.param("placeIDs", "").split(",")) {
                String json = req.store().getString("recommend:place:" + id.trim(), null);
                if (json == null) continue;
                JsonObject place = JsonParser.parseString(json).getAsJsonObject();
                place.addProperty("placeID", Integer.parseInt(id.trim()));
                JsonArray kept = new JsonArray();
                JsonArray recommends = place.has("recommends") ? place.getAsJsonArray("recommends") : new JsonArray();
                for (JsonElement e : recommends) {
                    int appId = intOf(e.getAsJsonObject(), "appID", 0);
                    if (!appsById.containsKey(appId)) continue;
                    e.getAsJsonObject().addProperty("placeID", Integer.parseInt(id.trim()));
                    kept.add(e);
                    used.add(appId);
                }
                place.add("recommends", kept);
                places.add(place);
            }
            JsonArray apps = new JsonArray();
            for (Integer id : used) apps.add(appsById.get(id));
            JsonObject data = new JsonObject();
            String config = req.store().getString("recommend:config", null);
            if (config != null) data.add("config", JsonParser.parseString(config));
            data.add("places", places);
            data.add("apps", apps);
            return ok(data);
        });
        // Sums the uploaded counts per item key; answers how many items it took.
        server.on("POST", REPORT, req -> {
            JsonArray items = JsonParser.parseString(req.body).getAsJsonArray();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                String key = "recommend:stats:" + item.get("statsKey").getAsString();
                JsonObject sum = JsonParser.parseString(req.store().getString(key, "{}")).getAsJsonObject();
                for (String field : new String[]{"view", "click", "launch", "market", "afterLaunch", "install", "download", "cancel"}) {
                    sum.addProperty(field, intOf(sum, field, 0) + intOf(item, field, 0));
                }
                req.store().put(key, sum.toString());
            }
            return ok(items.size());
        });
        // Silent download parameters, only for an app the market is listed for in its marketSilentData.
        server.on("POST", SILENT, req -> {
            int appId = Integer.parseInt(req.param("installAppID", "0"));
            String market = req.param("marketCode", "");
            for (JsonObject app : apps(req.store())) {
                if (intOf(app, "appID", -1) != appId) continue;
                String silent = app.has("marketSilentData") ? app.get("marketSilentData").getAsString() : "";
                if (!market.isEmpty() && silent.contains("\"" + market + "\"")) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("pkg", req.param("installpkgName"));
                    data.put("marketCode", market);
                    data.put("caller", req.param("callerPkgName"));
                    data.put("token", Integer.toHexString((market + appId).hashCode()));
                    return ok(data);
                }
            }
            return fail("not supported");
        });
        // Pictures, voices and packages: the stored bytes under "recommend:res:<name>", else 404.
        server.on("GET", RES, req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            Object stored = req.store().get("recommend:res:" + name);
            if (!(stored instanceof byte[])) {
                return StubServer.Reply.text(404, "no such resource: " + name);
            }
            return new StubServer.Reply(200, "application/octet-stream", (byte[]) stored);
        });
    }
}
