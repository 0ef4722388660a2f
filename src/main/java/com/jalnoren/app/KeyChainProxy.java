package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * The key chain the game platforms use: values per platform ("1" Cocos, "2" U3D, "3" web,
 * "4" app), kept in a private preferences file under "platform_key".
 */
public class KeyChainProxy {
    private static final KeyChainProxy INSTANCE = new KeyChainProxy();
    private static final String SP_NAME = "jalnoren_key_chain";

    public static KeyChainProxy get() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String key, String platform) {
        return platform + "_" + key;
    }

    public void platformPutExtra(String key, String value, String platform) {
        sp().edit().putString(key(key, platform), value).apply();
    }

    public String platformGetExtra(String key, String defValue, String platform) {
        return sp().getString(key(key, platform), defValue);
    }

    public void platformRemoveKey(String key, String platform) {
        sp().edit().remove(key(key, platform)).apply();
    }

    /**
     * Every entry as a JSON object ("platform_key": value).
     */
    public String getAllData() {
        Map<String, Object> all = new TreeMap<>(sp().getAll());
        return JsonUtil.toJson(all);
    }
}
