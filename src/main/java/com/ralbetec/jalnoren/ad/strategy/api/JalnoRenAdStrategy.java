/*
 * Fetches and caches the ad placement config for the strategy layer. getAds calls AdStrategyServer
 * on a worker thread, checks resultCode, stores the reply's data object in private preferences and
 * passes it to deliver. getLastAds hands the stored copy to deliver without the network. deliver
 * copies the global banner settings into GlobalParam, parses each placement under its numeric id,
 * swaps in the new map that getPlacement (and so BNative and BInterstitial) reads, and posts
 * success to the UI thread.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.load.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.server.AdStrategyServer;

import java.util.HashMap;
import java.util.Map;

/**
 * The strategy SDK's entry for the app: init with the app's AdConfig, then getAds fetches the
 * placements from the strategy server (kept in preferences, so getLastAds can answer at the next
 * start before the network does). Answers come on the main thread.
 */
public class JalnoRenAdStrategy {
    private static final String PREFS = "jalnoren_ad_strategy";
    private static final String KEY_PLACEMENTS = "placements";
    /** The placements of the last config delivered (by getAds or getLastAds), by ad position. */
    private static volatile Map<Integer, AdPlacement> lastPlacements = new HashMap<>();

    public static void init(Context context, AdConfig adConfig) {
        JalnoRenAd.getInstance().init(context, adConfig);
    }

    /** The config stored by the last successful getAds; onFail (401) when there is none. */
    public static void getLastAds(Context context, BAdConfigsListener listener) {
        String json = prefs(context).getString(KEY_PLACEMENTS, null);
        // Nothing stored and stored text that deliver cannot read both end in the same 401;
        // deliver runs on the calling thread here.
        if (TextUtils.isEmpty(json) || !deliver(json, listener)) {
            ThreadHelper.postUiThread(() -> listener.onFail(AdErrorFactory.create("401", "no stored ad config")));
        }
    }

    /** Fetches the config; a network or server failure answers onFail (201 or the server's code). */
    public static void getAds(Context context, BAdConfigsListener listener) {
        // The worker keeps only the application context, not the caller's.
        final Context app = context.getApplicationContext();
        ThreadHelper.postWorkThread(() -> {
            String json;
            try {
                json = AdStrategyServer.fetchPlacements(app);
            } catch (Exception e) {
                LogUtil.e(() -> "getAds", e);
                ThreadHelper.postUiThread(() -> listener.onFail(AdErrorFactory.create("201", e.toString())));
                return;
            }
            JsonObject root = parse(json);
            // A reply that is not a JSON object, or that has no resultCode, counts as code "-1".
            // For example, "[]" fails with code -1 and message "bad answer".
            String code = root == null || !root.has("resultCode") ? "-1" : root.get("resultCode").getAsString();
            if (!"0".equals(code)) {
                String message = root != null && root.has("resultMessage") ? root.get("resultMessage").getAsString() : "bad answer";
                ThreadHelper.postUiThread(() -> listener.onFail(AdErrorFactory.create("501", code, message)));
                return;
            }
            String data = root.get("data").toString();
            // The old text is read before it is overwritten so the two can be compared; on the
            // first fetch ever it is null and onSpUpdated is not sent.
            String old = prefs(app).getString(KEY_PLACEMENTS, null);
            // The data is stored before deliver reads it, so it is kept even when deliver cannot
            // parse it.
            prefs(app).edit().putString(KEY_PLACEMENTS, data).apply();
            deliver(data, listener);
            // The comparison is on raw text, so any textual change counts; onSpUpdated is posted
            // after deliver's success post.
            if (old != null && !old.equals(data)) {
                ThreadHelper.postUiThread(listener::onSpUpdated);
            }
        });
    }

    /** The placement of an ad position in the last config delivered, or null. */
    public static AdPlacement getPlacement(int adPosition) {
        return lastPlacements.get(adPosition);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * data: {"global": {...}, "placements": [AdPlacement ...]}; the ad position is the placement
     * id. False when the data cannot be read.
     */
    static boolean deliver(String data, BAdConfigsListener listener) {
        JsonObject root = parse(data);
        if (root == null || !root.has("placements")) {
            return false;
        }
        if (root.has("global") && root.get("global").isJsonObject()) {
            JsonObject global = root.getAsJsonObject("global");
            // When global is present, an absent bannerInvalidEnable becomes false and an absent
            // bannerInvalidMinute becomes 0; when global is missing, GlobalParam keeps its old
            // values.
            GlobalParam.bannerInvalidEnable = global.has("bannerInvalidEnable") && global.get("bannerInvalidEnable").getAsBoolean();
            GlobalParam.bannerInvalidMinute = global.has("bannerInvalidMinute") ? global.get("bannerInvalidMinute").getAsInt() : 0;
        }
        Map<Integer, BPlacementConfig> adMap = new HashMap<>();
        Map<Integer, AdPlacement> placementMap = new HashMap<>();
        JsonArray array = root.getAsJsonArray("placements");
        for (JsonElement element : array) {
            AdPlacement placement;
            try {
                // An entry that fails to map to AdPlacement is skipped, and the others are still
                // read.
                placement = com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil.fromJson(element.toString(), AdPlacement.class);
            } catch (Exception e) {
                placement = null;
            }
            if (placement == null || placement.getPlacementId() == null) {
                continue;
            }
            int position;
            try {
                // The ad position is the placement id read as a number. For example, "12" becomes
                // position 12, while "home" is skipped.
                position = Integer.parseInt(placement.getPlacementId());
            } catch (NumberFormatException e) {
                continue;
            }
            if (placement.getAdUnitList() == null) {
                // An absent unit list becomes empty, so code reading the units gets an empty list
                // instead of null.
                placement.setAdUnitList(new java.util.ArrayList<>());
            }
            for (AdPlacement.AdUnit unit : placement.getAdUnitList()) {
                // A unit without its own placement id takes the id of the placement that lists it.
                if (unit != null && unit.getPlacementId() == null) {
                    unit.setPlacementId(placement.getPlacementId());
                }
            }
            placementMap.put(position, placement);
            adMap.put(position, new BPlacementConfig(placement));
        }
        // The map is swapped before success is posted, so getPlacement already answers from the
        // new config when the listener runs.
        lastPlacements = placementMap;
        ThreadHelper.postUiThread(() -> listener.success(adMap, placementMap));
        return true;
    }
}
