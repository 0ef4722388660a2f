package com.jalnoren.bbmodule.system.route;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.json.JSONObject;

/** Route calls as the game makes them: through the engine's protocol dispatch, once the SDKs are started. */
final class GameRoutes {
    private GameRoutes() {
    }

    /** The SDK start the agreement leads to (it installs the platform's protocol handler). */
    static void startSdk() {
        AppModuleManager.get().initSDK();
    }

    static JSONObject call(String route) throws Exception {
        String answer = Cocos2dxGameScripts.callPlatform("jalnoren://" + route);
        return new JSONObject(answer);
    }

    static int code(String route) throws Exception {
        return call(route).getInt("code");
    }

    static String data(String route) throws Exception {
        JSONObject answer = call(route);
        if (answer.getInt("code") != BBRouteConstant.REQUEST_FINAL) {
            throw new AssertionError(route + " -> " + answer);
        }
        return answer.getString("data");
    }
}
