/*
 * Serializes with a new Gson on each call; if Gson throws, the object's String.valueOf text is
 * returned instead.
 */
package com.ralbetec.jalnoren.pay.http.util;

import com.google.gson.Gson;

public class JsonUtil {
    public static String toJson(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
