package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The key chain: values kept for the app across sessions (a private preferences file), loaded into
 * memory by init().
 */
public class KeyChainUtil {
    private static final KeyChainUtil INSTANCE = new KeyChainUtil();
    private static final String SP_NAME = "jalnoren_key_chain";
    private final Map<String, String> values = new HashMap<>();
    private boolean loaded;

    public static KeyChainUtil get() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void init() {
        if (loaded) {
            return;
        }
        for (Map.Entry<String, ?> e : sp().getAll().entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        loaded = true;
    }

    /** The kept value of key, or def when none is kept. */
    public synchronized String getKeyChain(String key, String def) {
        init();
        String value = values.get(key);
        return value == null ? def : value;
    }

    public synchronized void setKeyChain(String key, String value) {
        init();
        values.put(key, value);
        sp().edit().putString(key, value).apply();
    }
}
