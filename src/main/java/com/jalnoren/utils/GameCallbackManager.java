package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls back into the game: gameCallback(name[, key[, value]]) is sent to the engine as the JSON
 * {"name":..,"key":..,"callback":..} (missing parts are "").
 */
public class GameCallbackManager {

    public static void gameCallback(String name, String... args) {
        String key = args != null && args.length > 0 ? args[0] : "";
        String value = args != null && args.length > 1 ? args[1] : "";
        BBLogUtil.gameCallBack(name, key, value);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("key", key);
        map.put("callback", value);
        EngineMessageManager.sendToGame(JsonUtil.toJson(map));
    }
}
