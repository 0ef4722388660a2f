/*
 * Renders an object for logs: null gives the text "null", anything else gives Gson JSON, or
 * toString if Gson throws.
 */
package com.ralbetec.jalnoren.pay.internal;

import com.google.gson.Gson;

public class Utils {
    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
