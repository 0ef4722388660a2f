/*
 * Serves two splash materials from a StubServer, initializes the SDK and waits until material s1
 * has been downloaded to the splash material folder. It then pulls the step registered as
 * "VideoView" out of StartProcessManager's private map by reflection and runs it on a host
 * activity. The step must start the splash video page with the downloaded file's path in its
 * extra.
 */
package com.jalnoren.plugin.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jalnoren.app.C;
import com.jalnoren.plugin.videoview.activity.SplashVideoActivity;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.stubserver.VideoEndpoints;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/** Start-page materials are fetched and downloaded after SDK init; the "VideoView" start step plays one. */
@RunWith(RobolectricTestRunner.class)
public class SplashMaterialStepTest {

    @Test
    public void downloadedMaterialIsPlayedByTheStartStep() throws Exception {
        StubServer server = StubServer.start();
        server.setAesKey("local-stub-key");
        try {
            // Eight bytes are served; the wait below ends when the file reaches exactly that
            // length.
            server.putFile("splash/s1.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            // s1 has a window from 0 to an end far ahead and probability 100. The second material,
            // whose window ends at 1000, has no file served and is not checked.
            VideoEndpoints.addSplashMaterial(server.store(), "{\"resID\":\"s1\",\"resType\":1,\"resUrl\":\""
                    + server.baseUrl() + "splash/s1.mp4\",\"startTime\":0,\"endTime\":4102444800000,\"probability\":100}");
            VideoEndpoints.addSplashMaterial(server.store(), "{\"resID\":\"old\",\"resType\":1,\"resUrl\":\""
                    + server.baseUrl() + "splash/old.mp4\",\"startTime\":0,\"endTime\":1000,\"probability\":100}");
            // SDK init starts the material fetch and download checked below.
            AppModuleManager.get().initSDK();
            File material = new File(C.Path.SELF_PATH + "/splash/material/s1.mp4");
            // Polls up to 500 times, idling the main looper and sleeping 10 ms each time (about 5
            // s), until all 8 bytes are on disk.
            for (int i = 0; i < 500 && material.length() < 8; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(8, material.length());

            // The step map is private, so reflection reads it; the cast takes it as step names
            // mapped to steps.
            java.lang.reflect.Field f = StartProcessManager.class.getDeclaredField("startProcessMap");
            f.setAccessible(true);
            IStartProcess step = ((Map<String, IStartProcess>) f.get(StartProcessManager.getInstance())).get("VideoView");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The step must return true and start the splash video page.
            assertTrue(step.startProcess(host, new Bundle()));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(SplashVideoActivity.class.getName(), started.getComponent().getClassName());
            // Both sides go through File.getPath, so a doubled separator in the built path does
            // not break the match.
            assertEquals(material.getPath(), new File(started.getStringExtra(SplashVideoActivity.AUDIO_PATH_EXTRA)).getPath());
        } finally {
            server.stop();
        }
    }
}
