/*
 * Opens the full-screen video page through the game's route bridge and checks what the page does.
 * With a missing file, the error view shows, a tap on the left button in the first two seconds is
 * ignored, and a later tap closes the page and records the result message for the game. With Wi-Fi
 * on and a two-item album on the StubServer, the page's view model ends up holding the first
 * item's URL. Every test first initializes the SDK and builds a host activity whose started
 * intents route reads.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.stubserver.VideoEndpoints;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The video route opens the full-screen video page, which sends the game its result. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {
    private Activity host;

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Calls the route, requires code 1 (the answer text is the failure message) and idles the main
     * looper so the page start is recorded. It then returns the intent, which must target the
     * full-screen video page; any other outcome fails here.
     */
    private Intent route(String route) throws Exception {
        JSONObject answer = new JSONObject(Cocos2dxGameScripts.callPlatform("jalnoren://" + route));
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FullScreenVideoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void playVideoRouteOpensThePageAndSendsTheResult() throws Exception {
        // hideLeftBtn false keeps the left button in place, because the test taps it.
        Intent intent = route("video/playVideo?{\"videoPath\":\"/sdcard/none/intro.mp4\",\"hideLeftBtn\":false}");
        ActivityController<FullScreenVideoActivity> page = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
        // The file is missing: the error view shows.
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.errorView).getVisibility());
        // The exact message the game must receive when the page is left; it is matched as a whole
        // string among the recorded callbacks.
        String result = "{\"name\":\"PLAY_LOCAL_VIDEO_RESULT\",\"key\":\"PLAY_LOCAL_VIDEO_RESULT_STATUS\",\"callback\":\"-1\"}";
        // A tap in the first two seconds is dropped.
        page.get().findViewById(R.id.ivBtnLeft).performClick();
        // This tap falls inside the first two seconds, so the page stays open.
        assertFalse(page.get().isFinishing());
        // After 2100 ms, past the two-second guard, the same tap finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        page.get().findViewById(R.id.ivBtnLeft).performClick();
        assertTrue(page.get().isFinishing());
        // The callback list doubles as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(Cocos2dxGameScripts.callbacks().toString(), Cocos2dxGameScripts.callbacks().contains(result));
    }

    @Test
    public void albumRoutePlaysTheListFromTheServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network makes the repository go to the server for the album.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StubServer server = StubServer.start();
        server.setAesKey("local-stub-key");
        try {
            VideoEndpoints.putMedia(server.store(), "{\"id\":\"71\",\"name\":\"a\",\"url\":\"" + server.baseUrl() + "v/71.mp4\"}");
            VideoEndpoints.putMedia(server.store(), "{\"id\":\"72\",\"name\":\"b\",\"url\":\"" + server.baseUrl() + "v/72.mp4\"}");
            // Album al7 lists media 71 and then 72, so 71 is the first item.
            VideoEndpoints.addToList(server.store(), "album", "al7", "71");
            VideoEndpoints.addToList(server.store(), "album", "al7", "72");
            Intent intent = route("video/videoAlbum?{\"albumId\":\"al7\"}");
            ActivityController<FullScreenVideoActivity> page = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
            // With the page as owner, the provider hands back the page's own model instance when
            // the page has already created one.
            VideoOlFullScreenViewModel model = new ViewModelProvider(page.get()).get(VideoOlFullScreenViewModel.class);
            // Polls up to 300 times, idling the main looper and sleeping 10 ms each time (about 3
            // s), because the URL is set only after the album load finishes on another thread.
            for (int i = 0; i < 300 && model.getVideoUrlLiveData().getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // the list's first item plays (VideoRepositoryTest has the info retries)
            assertEquals(server.baseUrl() + "v/71.mp4", model.getVideoUrlLiveData().getValue());
        } finally {
            server.stop();
        }
    }
}
