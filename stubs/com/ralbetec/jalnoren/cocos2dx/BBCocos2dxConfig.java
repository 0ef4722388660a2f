// Stand-in for the Cocos2d-x game engine library (its app-side config entry). The engine is native
// code these machines lack; initCocos2dx registers the stand-in engine view (Cocos2dxEngineView)
// for engine type 2.
package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.EngineLogHelper;

public class BBCocos2dxConfig {
    public static final int ENGINE_TYPE = 2;
    private static String channel;
    private static boolean debug;
    private static boolean initialized;

    public static void init(String channel, boolean debug) {
        BBCocos2dxConfig.channel = channel;
        BBCocos2dxConfig.debug = debug;
    }

    public static void setChannel(String channel) {
        BBCocos2dxConfig.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initCocos2dx() {
        EngineFactory.register(ENGINE_TYPE, Cocos2dxEngineView.class);
        initialized = true;
        EngineLogHelper.log("Cocos2dx", "engine stand-in ready, channel " + channel);
    }
}
