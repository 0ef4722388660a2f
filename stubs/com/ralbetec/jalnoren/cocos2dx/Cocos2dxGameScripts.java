// Stand-in for the game scripts that run inside the Cocos2d-x engine: the game calls the platform with
// route URLs (jalnoren://<table>/<route>?{json}) through the engine's protocol dispatch, and hears the
// platform's callbacks ({"name","key","callback"}) through the engine's message receiver. The stand-in
// keeps the callbacks it heard, in order.
package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.jalnoren.engine.EngineMessageManager;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGameScripts {
    private static final List<String> CALLBACKS = new ArrayList<>();
    private static final EngineMessageManager.GameReceiver RECEIVER = new EngineMessageManager.GameReceiver() {
        @Override
        public void onMessage(String message) {
            synchronized (CALLBACKS) {
                CALLBACKS.add(message);
            }
        }
    };
    private static boolean listening;

    /** A route call of the game; the platform's JSON answer, null while no protocol handler is set. */
    public static String callPlatform(String routeUrl) {
        listen();
        return EngineMessageManager.dispatchProtocol(routeUrl);
    }

    /** The callbacks the game heard so far. */
    public static List<String> callbacks() {
        synchronized (CALLBACKS) {
            return new ArrayList<>(CALLBACKS);
        }
    }

    private static synchronized void listen() {
        if (!listening) {
            listening = true;
            EngineMessageManager.addGameReceiver(RECEIVER);
        }
    }
}
