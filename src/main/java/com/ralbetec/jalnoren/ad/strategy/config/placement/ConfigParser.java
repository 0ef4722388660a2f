/*
 * Turns configValue strings into settings with one shared Gson. Formats that have a settings class
 * go through parse, and the rest come back as a raw JsonObject from parseObject. Both helpers
 * return null for every parse error, just as for an empty string, so a caller cannot tell a
 * missing value from a broken one. The short-named methods only forward to the long-named ones or
 * to the same helpers.
 */
package com.ralbetec.jalnoren.ad.strategy.config.placement;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Parses a placement's configValue (a JSON object) into the settings of its format. An empty
 * or broken value gives null, so the caller keeps its defaults.
 */
public class ConfigParser {
    /**
     * Gson instances are thread-safe, so concurrent parses can share this one.
     */
    private static final Gson GSON = new Gson();

    private static <T> T parse(String value, Class<T> clazz) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // JSON of the wrong shape, such as an array where BannerConfig expects an object,
            // throws inside fromJson and ends up as null here.
            return GSON.fromJson(value, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject parseObject(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // getAsJsonObject throws for input that parses but is not an object, such as "[1]" or
            // "5", so those also give null.
            return JsonParser.parseString(value).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static BannerConfig parseBannerConfig(String value) { return parse(value, BannerConfig.class); }
    public static SplashConfig parseSplashConfig(String value) { return parse(value, SplashConfig.class); }
    public static InterstitialConfig parseInterstitialConfig(String value) { return parse(value, InterstitialConfig.class); }
    public static NativeConfig parseNativeConfig(String value) { return parse(value, NativeConfig.class); }
    public static JsonObject parseSplashIconConfig(String value) { return parseObject(value); }
    public static JsonObject parseVideoInterstitialConfig(String value) { return parseObject(value); }
    public static VideoPatchConfig parseVideoPatchConfig(String value) { return parse(value, VideoPatchConfig.class); }
    public static JsonObject parseVideoConfig(String value) { return parseObject(value); }

    // The names BPlacementConfig reads the same settings by.
    public static BannerConfig parseBanner(String value) { return parseBannerConfig(value); }
    public static SplashConfig parseSplash(String value) { return parseSplashConfig(value); }
    public static InterstitialConfig parseInterstitial(String value) { return parseInterstitialConfig(value); }
    /**
     * These formats have no settings class, so the caller reads their keys from the JsonObject
     * itself.
     */
    public static JsonObject parseFormat3(String value) { return parseObject(value); }
    public static JsonObject parseFormat4(String value) { return parseObject(value); }
    public static NativeConfig parseNative(String value) { return parseNativeConfig(value); }
    public static VideoPatchConfig parseVideoPatch(String value) { return parseVideoPatchConfig(value); }
    public static LunarCalendar parseFloatingBanner(String value) { return parse(value, LunarCalendar.class); }
}
