/*
 * Wraps one shared Gson instance for serialising and parsing and turns every failure into a
 * fallback value. toJson falls back to "", both fromJson variants to null, and getJsonFormatString
 * to the unchanged input; that method re-parses the text and prints it indented.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/** Gson helpers of the ad core. Parse failures give null instead of throwing. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Throwable e) {
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Throwable e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getJsonFormatString(String json) {
        try {
            // A separate pretty-printing Gson is built on each call, leaving GSON's compact output
            // untouched. Invalid JSON lands in the catch and is returned as given.
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (Throwable e) {
            return json;
        }
    }
}
