/*
 * Drives self-update through the game-script bridge with Cocos2dxGameScripts.callPlatform. The
 * StubServer serves the matrix_JalnoRen_Update config and a market version one above the installed
 * versionCode, which SDK init fetches. getAppUpdateStatus is then polled until it reports "2". The
 * first test calls handleAppUpdate and expects an intent for the installed market package carrying
 * this app's package name. The second switches isUpdate off, refetches the config and expects "0".
 * Status values are compared with their quotes, as the route's data field holds them that way.
 */
package com.jalnoren.plugin.babybusupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.stubserver.ConfigEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.stubserver.UpdateEndpoints;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Self-update: a newer version on the market and the update config on: the game hears "forced" and updates through the market. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    /**
     * Prefixes the scheme, parses the bridge's JSON answer and returns its data field, or an empty
     * string when data is absent.
     */
    private static String route(String route) throws Exception {
        return new JSONObject(Cocos2dxGameScripts.callPlatform("jalnoren://" + route)).optString("data");
    }

    @Test
    public void newerMarketVersionMakesTheGameUpdateThroughTheMarket() throws Exception {
        StubServer server = StubServer.start();
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            ConfigEndpoints.put(server.store(), "matrix_JalnoRen_Update", "{\"isUpdate\":true,\"isForce\":true,\"image\":\"\"}");
            // versionCode + 1 makes the served version newer than the installed one by exactly
            // one.
            UpdateEndpoints.put(server.store(), app.getPackageName(), App.getAppInfo().getVersionCode() + 1, "9.9");
            PackageInfo market = new PackageInfo();
            market.packageName = "com.huawei.appmarket";
            // Registers the market's package with the shadow package manager, so the update can be
            // handed to it; the intent below is checked against this package.
            shadowOf(app.getPackageManager()).installPackage(market);

            // the SDK start the agreement leads to: the config comes, then the market is asked
            AppModuleManager.get().initSDK();
            String status = route("business/getAppUpdateStatus");
            // At most 300 rounds of 10 ms sleep plus a main-looper idle, about 3 s. The sleep lets
            // work off the main thread progress, and the idle runs its posted results.
            for (int i = 0; i < 300 && !"\"2\"".equals(status); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                status = route("business/getAppUpdateStatus");
            }
            assertEquals("\"2\"", status);

            route("business/handleAppUpdate");
            // Read without polling, so the market intent is expected to have been started once the
            // handleAppUpdate route returned.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals("com.huawei.appmarket", intent.getPackage());
            assertEquals(app.getPackageName(), intent.getStringExtra("APP_PACKAGENAME"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void updateWithdrawnByTheConfigIsNoLongerReported() throws Exception {
        StubServer server = StubServer.start();
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            ConfigEndpoints.put(server.store(), "matrix_JalnoRen_Update", "{\"isUpdate\":true,\"isForce\":true,\"image\":\"\"}");
            UpdateEndpoints.put(server.store(), app.getPackageName(), App.getAppInfo().getVersionCode() + 1, "9.9");
            AppModuleManager.get().initSDK();
            // No market package is installed in this test, and the status still reaches "2" from
            // the config and the newer version.
            assertEquals("\"2\"", awaitStatus("\"2\""));

            ConfigEndpoints.put(server.store(), "matrix_JalnoRen_Update", "{\"isUpdate\":false,\"isForce\":false,\"image\":\"\"}");
            // requestData fetches the changed config again; the status must fall back to "0" once
            // it is applied.
            ConfigManager.getInstance().requestData();
            assertEquals("\"0\"", awaitStatus("\"0\""));
        } finally {
            server.stop();
        }
    }

    /**
     * Same polling as the first test. It returns the last status seen, so a timeout shows up in
     * the caller's assertEquals with the actual value.
     */
    private static String awaitStatus(String wanted) throws Exception {
        String status = route("business/getAppUpdateStatus");
        for (int i = 0; i < 300 && !wanted.equals(status); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            status = route("business/getAppUpdateStatus");
        }
        return status;
    }
}
