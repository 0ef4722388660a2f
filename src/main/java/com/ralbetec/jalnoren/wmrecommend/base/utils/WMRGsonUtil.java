/*
 * Shares one Gson across the recommend code; fromJson turns any parse failure into null, so
 * callers check the result rather than catch.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.google.gson.Gson;

public class WMRGsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for empty or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
