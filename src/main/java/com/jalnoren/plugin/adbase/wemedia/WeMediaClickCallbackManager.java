package com.jalnoren.plugin.adbase.wemedia;

import com.jalnoren.interfaces.IWeMediaClickCallback;

import java.util.HashMap;
import java.util.Map;

/** The click handling of each we-media place (by place id), set when its ad is shown. */
public class WeMediaClickCallbackManager {
    private static final WeMediaClickCallbackManager INSTANCE = new WeMediaClickCallbackManager();
    private final Map<String, IWeMediaClickCallback> callbacks = new HashMap<>();

    public static WeMediaClickCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(String place, IWeMediaClickCallback callback) {
        callbacks.put(place, callback);
    }

    public synchronized IWeMediaClickCallback getCallback(String place) {
        return callbacks.get(place);
    }
}
