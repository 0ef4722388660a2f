/*
 * Keeps one SpUtil per file name. Each instance looks up its SharedPreferences through
 * BBModuleManager's application on every call, so that application must be set before any get or
 * set. set picks the editor method from the value's runtime type, and get picks the reader from
 * the default's type, falling back to the default when the stored type does not match.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named preferences file with typed get/set: the type follows the value (set) or the default
 * (get): String, Integer, Long, Boolean, Float.
 */
public class SpUtil {
    private static final String DEFAULT_NAME = "bb_base_sp";
    /**
     * A ConcurrentHashMap lets getInstance run from any thread without a lock.
     */
    private static final Map<String, SpUtil> INSTANCES = new ConcurrentHashMap<>();
    private final String name;

    private SpUtil(String name) {
        this.name = name;
    }

    public static SpUtil getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SpUtil getInstance(String name) {
        SpUtil sp = INSTANCES.get(name);
        if (sp == null) {
            sp = new SpUtil(name);
            // If two threads create an instance at once, putIfAbsent keeps the first, and both
            // callers return that same one.
            SpUtil old = INSTANCES.putIfAbsent(name, sp);
            if (old != null) {
                sp = old;
            }
        }
        return sp;
    }

    private SharedPreferences sp() {
        return BBModuleManager.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void set(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // A null value removes the key, so a later get returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its text. A Double 1.5, for example, becomes the string
            // "1.5", and a later get with a Double default then hits the String cast below and
            // returns the default.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        SharedPreferences sp = sp();
        try {
            if (defValue instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
            } else if (defValue instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) defValue));
            } else if (defValue instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
            } else if (defValue instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) defValue));
            }
            // A String or null default reads a string. A key stored with a different type throws
            // ClassCastException here, so the default is returned.
            return (T) sp.getString(key, (String) defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
