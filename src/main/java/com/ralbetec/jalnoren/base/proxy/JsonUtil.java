/*
 * Wraps one shared Gson instance. Any exception is printed and turned into null, so callers cannot
 * tell a failed parse from JSON that holds null.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson-backed JSON helpers; a failed conversion answers null.
 */
public class JsonUtil {
    /**
     * Gson is thread-safe, so this one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object src) {
        try {
            return GSON.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
