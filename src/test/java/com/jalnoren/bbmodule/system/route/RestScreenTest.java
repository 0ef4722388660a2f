/*
 * Follows the rest screen from its inputs to its behaviour. Wi-Fi is reported as connected, and
 * the server's config points "matrix_Rest_Story_Audio" at a 4-byte story audio. The config is
 * fetched and RecommendStoryManager downloads the file, then ShadowMediaPlayer is told the file
 * lasts 60 s. The business/showRest route then starts RestActivity, which plays the story, ignores
 * back, and finishes on its own later.
 */
package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.rest.manager.RecommendStoryManager;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.stubserver.ConfigEndpoints;
import com.jalnoren.stubserver.RestEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.Callable;

/** The rest screen from its route plays the story audio fetched on Wi-Fi, and holds for the set rest time. */
@RunWith(RobolectricTestRunner.class)
public class RestScreenTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 600 times, sleeping 25 ms before each main-looper idle. On timeout it returns
     * without failing, so callers assert afterwards.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void restRouteShowsTheStoryDownloadedOnWifi() throws Exception {
        GameRoutes.startSdk();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Reports an active, connected Wi-Fi network, the condition under which the story audio is
        // fetched.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ConfigEndpoints.put(server.store(), "matrix_Rest_Story_Audio", "{\"audio\":\"stories/sea\"}");
        RestEndpoints.putStoryAudio(server, "stories/sea", new byte[]{1, 2, 3, 4});
        boolean[] fetched = {false};
        // The callback sets fetched whatever the success flag is, so this only waits for the
        // request to end.
        ConfigManager.getInstance().requestCategoryData(ConfigManager.DEFAULT_CATEGORY, success -> fetched[0] = true);
        waitFor(() -> fetched[0]);

        RecommendStoryManager.INSTANCE.initRecommendStoryData();
        assertNotNull(RecommendStoryManager.INSTANCE.getRecommendStoryData());
        File audio = new File(RecommendStoryManager.INSTANCE.getAudioFilePath("stories/sea"));
        // The download is done once the file holds the four bytes put on the server above.
        waitFor(() -> audio.length() == 4);
        assertEquals(4, audio.length());

        // Registers a 60 000 ms duration for this file's data source so the shadow player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The route starts RestActivity from the most recently created activity, which is read
        // back through its shadow.
        assertEquals(1, GameRoutes.code("business/showRest"));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RestActivity.class.getName(), started.getComponent().getClassName());

        RestActivity rest = Robolectric.buildActivity(RestActivity.class, started).setup().get();
        assertTrue(RestPao.isInRest());
        assertTrue(rest.getStoryPlayer().isPlaying());

        // Back does not finish the screen while the rest time runs.
        rest.onBackPressed();
        assertFalse(rest.isFinishing());
        // Moves the main looper clock ahead ten minutes. By then the screen has finished by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        assertTrue(rest.isFinishing());
    }
}
