package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /** Writes the map as a key-chain file (JSON), replacing the file. */
    public void writeKeyChainFile(String path, HashMap<String, String> map) throws Exception {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(map == null ? new HashMap<String, String>() : map).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The map of a key-chain file; empty when the file holds none. */
    public HashMap<String, String> readKeyChainFile(String path) throws Exception {
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        HashMap<String, String> map = new Gson().fromJson(text, new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map == null ? new HashMap<>() : map;
    }

    /** The value of the key in a loaded key-chain map; "" when absent. */
    public String getKeyChain(String key, HashMap<String, String> map) {
        if (map == null || key == null) {
            return "";
        }
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /** Puts the value in the loaded map and writes the whole map to its file; nothing when the map is null. */
    public void setKeyChain(String key, String value, String path, HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        boolean had = map.containsKey(key);
        String old = map.get(key);
        map.put(key, value);
        try {
            writeKeyChainFile(path, map);
        } catch (Exception e) {
            if (had) {
                map.put(key, old);
            } else {
                map.remove(key);
            }
            throw new IllegalStateException("Could not write key-chain file: " + path, e);
        }
    }
}
