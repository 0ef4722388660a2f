/*
 * Stands in for the vendor's online-video server (part of the StubServer replacement, see StubServer).
 * The catalogue lives in the store: "video:media:<id>" (a media object: id, name, coverUrl, markTag,
 * publishType, mediaPrice, mediaType, url, aliUrl, readyAfter, lastRetry) and "video:list:<kind>:<key>"
 * (the ids of a list, in order; kinds album, category (key "<app>_<type>"), collect, ott). Answers are
 * computed from the request and the store. Start-page materials: "splash:materials" (list of material objects:
 * resID, resType, resUrl, picUrl, startTime, endTime, probability); only those not yet ended are offered.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoEndpoints implements StubServer.Endpoints {

    public static final String VIDEO_INFO = "VideoOl/GetVideoInfo";
    public static final String MATERIALS = "VideoOl/GetMaterials";
    public static final String ALBUM = "VideoOl/GetAlbumMedia";
    public static final String COLLECT = "VideoOl/GetCollectVideos";
    public static final String OTT_LIST = "VideoOl/Ott/GetVideoList";
    public static final String OTT_INFO = "VideoOl/Ott/GetVideoInfo";
    public static final String SPLASH = "Splash/GetMaterials";

    /** Adds a start-page material (JSON object). */
    public static void addSplashMaterial(StubServer.Store store, String materialJson) {
        store.add("splash:materials", materialJson);
    }

    /** Puts a media object (JSON with its "id"). */
    public static void putMedia(StubServer.Store store, String mediaJson) {
        JsonObject media = JsonParser.parseString(mediaJson).getAsJsonObject();
        store.put("video:media:" + media.get("id").getAsString(), media.toString());
    }

    /** Appends a media id to a list. */
    public static void addToList(StubServer.Store store, String kind, String key, String mediaId) {
        store.add("video:list:" + kind + ":" + key, mediaId);
    }

    private static JsonObject media(StubServer.Store store, String id) {
        Object o = store.get("video:media:" + id);
        return o == null ? null : JsonParser.parseString(String.valueOf(o)).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    /** The media of one page of a list (page from 0). */
    private static List<JsonObject> page(StubServer.Request req, String kind, String key) {
        int page = Integer.parseInt(req.param("page", "0"));
        int size = Integer.parseInt(req.param("pageSize", "20"));
        List<JsonObject> out = new ArrayList<>();
        List<Object> ids = req.store().list("video:list:" + kind + ":" + key);
        for (int i = page * size; i < ids.size() && i < (page + 1) * size; i++) {
            JsonObject m = media(req.store(), String.valueOf(ids.get(i)));
            if (m != null) {
                out.add(m);
            }
        }
        return out;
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

    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            out.put((String) pairs[i], pairs[i + 1]);
        }
        return out;
    }

    @Override
    public void register(StubServer server) {
        // The address is given from attempt readyAfter on; retrying is allowed up to attempt lastRetry.
        server.on("POST", VIDEO_INFO, req -> {
            JsonObject m = media(req.store(), req.param("mediaID", ""));
            if (m == null) {
                return fail("no such media");
            }
            int retryCount = Integer.parseInt(req.param("retryCount", "1"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("level", Integer.parseInt(req.param("level", "0")));
            data.put("canRetry", retryCount < intOf(m, "lastRetry", 10) ? 1 : 0);
            data.put("url", retryCount >= intOf(m, "readyAfter", 1) ? str(m, "url") : "");
            return ok(data);
        });
        server.on("POST", MATERIALS, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject m : page(req, "category", req.param("app", "") + "_" + req.param("type", ""))) {
                list.add(item("id", intOf(m, "id", 0), "title", str(m, "name"), "picUrl", str(m, "coverUrl"),
                        "markTag", str(m, "markTag")));
            }
            return ok(item("materialsData", list));
        });
        // Only the media kinds asked for (mediaTypes "1,2,3"; a media without mediaType is kind 1).
        server.on("POST", ALBUM, req -> {
            List<String> types = Arrays.asList(req.param("mediaTypes", "1").split(","));
            List<Object> list = new ArrayList<>();
            for (JsonObject m : page(req, "album", req.param("albumID", ""))) {
                if (!types.contains(String.valueOf(intOf(m, "mediaType", 1)))) {
                    continue;
                }
                list.add(item("mediaID", intOf(m, "id", 0), "name", str(m, "name"), "coverUrl", str(m, "coverUrl"),
                        "markTag", str(m, "markTag"), "publishType", intOf(m, "publishType", 0),
                        "mediaPrice", m.has("mediaPrice") ? m.get("mediaPrice").getAsDouble() : 0.0));
            }
            return ok(item("albumMediaData", list));
        });
        // Newer interface: resultCode "0" is success; an unknown product is "404".
        server.on("POST", COLLECT, req -> {
            String product = req.param("productID", "0");
            if (req.store().list("video:list:collect:" + product).isEmpty()) {
                return item("resultCode", "404", "resultMessage", "no such product");
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject m : page(req, "collect", product)) {
                list.add(item("id", str(m, "id"), "title", str(m, "name"), "picUrl", str(m, "coverUrl"),
                        "markTag", str(m, "markTag")));
            }
            return item("resultCode", "0", "resultMessage", "", "data", item("data", list));
        });
        server.on("POST", OTT_LIST, req -> {
            List<Object> list = new ArrayList<>();
            List<Object> ids = req.store().list("video:list:ott:" + req.param("id", ""));
            for (Object id : ids) {
                JsonObject m = media(req.store(), String.valueOf(id));
                if (m != null) {
                    list.add(item("id", str(m, "id"), "name", str(m, "name"), "img", str(m, "coverUrl")));
                }
            }
            return ok(list);
        });
        server.on("POST", SPLASH, req -> {
            List<Object> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Object o : req.store().list("splash:materials")) {
                JsonObject m = JsonParser.parseString(String.valueOf(o)).getAsJsonObject();
                if (!m.has("endTime") || m.get("endTime").getAsLong() >= now) {
                    list.add(m);
                }
            }
            return ok(item("dataSet", list));
        });
        server.on("POST", OTT_INFO, req -> {
            JsonObject m = media(req.store(), req.param("id", ""));
            if (m == null) {
                return fail("no such media");
            }
            return ok(item("url", str(m, "url"), "aliUrl", str(m, "aliUrl")));
        });
    }
}
