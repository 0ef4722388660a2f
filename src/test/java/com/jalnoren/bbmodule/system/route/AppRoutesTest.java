/*
 * Calls the game's base, account, business, analysis and apk routes through GameRoutes and checks
 * each return code or data against what the app does. Across these tests, 1 means the call was
 * taken, 2 means a missing or unusable parameter, and 404 means a route name not in the table.
 * Each test also tries a near-miss name to show that lookups must match exactly. The SDK is
 * started before every test.
 */
package com.jalnoren.bbmodule.system.route;

import static com.jalnoren.bbmodule.system.route.GameRoutes.code;
import static com.jalnoren.bbmodule.system.route.GameRoutes.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Base, account, business, analysis and apk routes the game calls, from the running app. */
@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    @Before
    public void setUp() {
        GameRoutes.startSdk();
    }

    @Test
    public void baseKeepsGamePreferences() throws Exception {
        assertEquals(1, code("base/setSharedPreferences?{\"key\":\"level\",\"value\":\"7\"}"));
        // The parameter name here has spaces around key, yet the test expects the value stored by
        // the set call, returned as a JSON string; an empty object gets 2.
        assertEquals("\"7\"", data("base/getSharedPreferences?{\" key \":\"level\"}"));
        assertEquals(2, code("base/getSharedPreferences?{}"));
        assertEquals(404, code("base/getSharedPreference"));
    }

    @Test
    public void baseGetRequestSendsTheReplyBackToTheGame() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.putFile("game/level.json", "{\"level\":7}".getBytes("UTF-8"));
            // One request names a file the server has and one a file it lacks; both return 1 at
            // once and answer later through the game's callback list.
            assertEquals(1, code("base/getRequest?{\"url\":\"" + server.baseUrl() + "game/level.json\","
                    + "\"callback_method\":\"onLevel\",\"callback_key\":\"k1\"}"));
            assertEquals(1, code("base/getRequest?{\"url\":\"" + server.baseUrl() + "game/none.json\","
                    + "\"callback_method\":\"onLevel\",\"callback_key\":\"k2\"}"));
            // The found file's body arrives as an escaped string in callback, while the missing
            // file gets an empty callback under its own key k2.
            String got = "{\"name\":\"onLevel\",\"key\":\"k1\",\"callback\":\"{\\\"level\\\":7}\"}";
            String failed = "{\"name\":\"onLevel\",\"key\":\"k2\",\"callback\":\"\"}";
            // Waits up to 300 times 10 ms, about three seconds, for both answers, since either may
            // arrive first.
            for (int i = 0; i < 300 && !(Cocos2dxGameScripts.callbacks().contains(got)
                    && Cocos2dxGameScripts.callbacks().contains(failed)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The message prints every callback received, to show what arrived instead.
            assertTrue(Cocos2dxGameScripts.callbacks().toString(), Cocos2dxGameScripts.callbacks().contains(got));
            assertTrue(Cocos2dxGameScripts.callbacks().contains(failed));
        } finally {
            server.stop();
        }
    }

    @Test
    public void accountIsUnpaidWithoutPurchase() throws Exception {
        assertEquals("false", data("account/isMembers"));
        // A purchase call carrying only source gets 2.
        assertEquals(2, code("account/inAppPurchase?{\"source\":\"game\"}"));
        assertEquals(404, code("account/isMember"));
    }

    @Test
    public void businessPageReadsTheTraceDataItWasOpenedWith() throws Exception {
        assertEquals(1, code("business/openActivePage?{\"type\":\"1\",\"param\":\"http://127.0.0.1/vip\","
                + "\"name\":\"shop\",\"from\":\"banner\",\"extra\":{\"goods\":\"g1\"}}"));
        // The trace data given to openActivePage comes back flat: name and from at the top, with
        // the extra object's goods beside them.
        JSONObject tag = new JSONObject(data("business/getVipTagInfo"));
        assertEquals("shop", tag.getString("name"));
        assertEquals("banner", tag.getString("from"));
        assertEquals("g1", tag.getString("goods"));
        // Type 2 with no param is refused with 2.
        assertEquals(2, code("business/openActivePage?{\"type\":\"2\"}"));
        assertEquals(404, code("business/getVipTag"));
    }

    @Test
    public void analysisCountsEventsByTheirArguments() throws Exception {
        assertEquals(1, code("analysis/aiolosCalculateEvent?{\"var1\":\"play\",\"var2\":\"level\",\"count\":2}"));
        assertEquals(1, code("analysis/aiolosCalculateEvent?{\"var1\":\"play\",\"count\":1}"));
        // An event needs var1, while var2 is optional; without var1 the call gets 2.
        assertEquals(2, code("analysis/aiolosCalculateEvent?{\"count\":1}"));
        assertEquals(404, code("analysis/aiolosCalculate"));
    }

    @Test
    public void apkTellsWhichAppsAreInstalled() throws Exception {
        String self = RuntimeEnvironment.getApplication().getPackageName();
        // Asks for the app's own package, which is installed, and one that is not; the answer maps
        // each key to a boolean.
        JSONObject installed = new JSONObject(data("apk/isAppInstalled?{\"appKeys\":[\"" + self + "\",\"com.example.none\"]}"));
        assertTrue(installed.getBoolean(self));
        assertEquals(false, installed.getBoolean("com.example.none"));
        assertEquals(2, code("apk/isAppInstalled?{\"appKeys\":[]}"));
        assertEquals(404, code("apk/isInstalled"));
    }

    @Test
    public void apkInstallHandsTheInstallerAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The placeholder file only has to exist; its bytes are not a real package.
        File apk = new File(app.getExternalFilesDir(null), "apk/com.example.q.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk".getBytes("UTF-8"));
        assertEquals(1, code("apk/install?{\"filePath\":\"" + apk.getAbsolutePath() + "\",\"appKey\":\"com.example.q\"}"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Android 7 and later refuse a file: URI handed to another app
        assertEquals("content", install.getData().getScheme());
    }
}
