/*
 * Calls the game's file, download, hardware, util, push, super app and video routes through
 * GameRoutes and checks their answers against the Robolectric app's state. Missing parameters give
 * 2, or 3 in the file and hardware tables. Unknown routes or modules give 404.
 */
package com.jalnoren.bbmodule.system.route;

import static com.jalnoren.bbmodule.system.route.GameRoutes.code;
import static com.jalnoren.bbmodule.system.route.GameRoutes.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.jalnoren.base.webview.PushWebViewActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** File, download, hardware, util, push, super app, video routes the game calls, from the running app. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRoutesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GameRoutes.startSdk();
    }

    @Test
    public void fileAndDownloadSeeTheAppsFiles() throws Exception {
        // The path is taken relative to the app's files dir, so creating save.dat there flips the
        // answer.
        assertEquals("false", data("file/checkFileInFilesDir?{\"filePath\":\"save.dat\"}"));
        assertTrue(new File(app.getFilesDir(), "save.dat").createNewFile());
        assertEquals("true", data("file/checkFileInFilesDir?{\"filePath\":\"save.dat\"}"));
        // the assets routes see the app's assets
        assertEquals("true", data("file/existsAssets?{\"filePath\":\"svga/qjqiqi_bones.svga\"}"));
        // The listing returns bare file names, not paths.
        assertEquals("[\"qjqiqi_bones.svga\"]", data("file/assetsPathFiles?{\"dirPath\":\"svga\"}"));
        // the file table answers a missing parameter as a format error
        assertEquals(3, code("file/isExistInSDCard?{}"));
        assertEquals(404, code("file/checkFile"));
        assertEquals(404, code("download/getDownloadInfo"));
    }

    @Test
    public void hardwareRecordsOnlyWithThePermission() throws Exception {
        // The answer follows the RECORD_AUDIO grant, so granting it changes the next call's
        // result.
        assertEquals("false", data("hardware/canRecord"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("true", data("hardware/canRecord"));
        assertEquals(3, code("hardware/soundDuration?{}"));
        // camera is not a module in the table, so even a plausible route name gets 404.
        assertEquals(404, code("camera/open"));
    }

    @Test
    public void utilSeesTheSimCard() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state is read on each call, so changing the shadow's state changes the next
        // answer.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("false", data("util/hasSimCard"));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals("true", data("util/hasSimCard"));
        // A toast call without text gets 2.
        assertEquals(2, code("util/showToast?{\"isLongToast\":true}"));
        assertEquals(404, code("util/toast"));
    }

    @Test
    public void pushOpensItsWebPage() throws Exception {
        // The url goes in percent-encoded and reaches the web page's intent decoded, under the url
        // extra.
        assertEquals(1, code("push/openWebView?{\"url\":\"http%3A%2F%2F127.0.0.1%2Fnews\",\"landscape\":true}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", started.getStringExtra("url"));
        assertEquals(2, code("push/openWebView?{}"));
        assertEquals(404, code("push/openWeb"));
    }

    @Test
    public void superAppKeepsChildParameters() throws Exception {
        assertEquals(1, code("super_app/saveChildPackageData?{\"appKey\":\"com.example.child\",\"params\":\"lv=3\"}"));
        // The data comes back as a JSON string holding a JSON object, so it is unwrapped once and
        // parsed again; the object maps each appKey to its params.
        String saved = (String) new JSONTokener(data("super_app/getSuperAppDatas")).nextValue();
        assertEquals("lv=3", new JSONObject(saved).getString("com.example.child"));
        // Saving without params is refused with 2.
        assertEquals(2, code("super_app/saveChildPackageData?{\"appKey\":\"com.example.child\"}"));
        assertEquals(2, code("video/playVideo?{\"isVertical\":true}"));
        assertEquals(404, code("world/noSuchRoute"));
    }
}
