package com.ralbetec.jalnoren.engine;

import android.content.Context;

import com.ralbetec.jalnoren.engine.template.BaseEngineView;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the engine view for an engine type (2 = Cocos2d-x). An engine registers its view class
 * when it is initialised; a type with none registered gives null.
 */
public class EngineFactory {
    private static final Map<Integer, Class<? extends BaseEngineView>> VIEWS = new ConcurrentHashMap<>();

    public static void register(int engineType, Class<? extends BaseEngineView> viewClass) {
        if (viewClass != null) {
            VIEWS.put(engineType, viewClass);
        }
    }

    public static BaseEngineView createEngineView(int engineType, Context context) throws Exception {
        Class<? extends BaseEngineView> viewClass = VIEWS.get(engineType);
        if (viewClass == null) {
            return null;
        }
        Constructor<? extends BaseEngineView> constructor = viewClass.getConstructor(Context.class);
        return constructor.newInstance(context);
    }
}
