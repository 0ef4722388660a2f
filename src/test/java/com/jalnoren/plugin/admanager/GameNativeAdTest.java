package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's native ad routes go through the "AdManager" plugin to GameNativeAdManager; as the
 * app is joined nothing hands that manager an ad list, so the routes answer "no ad".
 */
@RunWith(RobolectricTestRunner.class)
public class GameNativeAdTest {

    private static JSONObject call(String route) throws Exception {
        return new JSONObject(Cocos2dxGameScripts.callPlatform("jalnoren://" + route));
    }

    @Test
    public void nativeAdRoutesAnswerNoAd() throws Exception {
        AppModuleManager.get().initSDK();
        assertEquals("false", call("custom/isGameNativeAdLoad").getString("data"));
        assertEquals("false", call("custom/showGameNativeAd?{\"x\":\"0\",\"y\":\"0\"}").getString("data"));
        assertEquals(1, call("custom/removeGameNativeAd").getInt("code"));
    }
}
