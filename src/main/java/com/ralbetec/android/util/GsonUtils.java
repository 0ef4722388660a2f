/*
 * Both methods share one Gson built with default settings; a Gson instance is thread-safe, so the
 * single static copy serves every caller.
 */
package com.ralbetec.android.util;

import com.google.gson.Gson;

/**
 * JSON through one shared Gson.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
