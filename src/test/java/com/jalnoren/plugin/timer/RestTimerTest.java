/*
 * Runs the rest timer end to end. Use and rest limits are set through the parent center's seek
 * bars, and a video is played through the game's route bridge for longer than the use limit. The
 * app is then started again, and the test checks that the home page's chain opens the rest page
 * and that the chain goes on only after that page finishes. A second test moves the default time
 * zone to set the local hour, then checks night-rest sleep time before and after the game turns it
 * on. The helper next drains the application's started-activity queue, so the order in which it is
 * called matters.
 */
package com.jalnoren.plugin.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.jalnoren.managers.homelink.MatrixHomeLinkActivity;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.ralbetec.jalnoren.StartDriver;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** The "Timer" module, the anti-addiction timer over the parent center's rest settings. */
@RunWith(RobolectricTestRunner.class)
public class RestTimerTest {

    /**
     * Pops started intents until one targets cls and returns it. Intents for other classes are
     * dropped on the way, and the method returns null when the queue runs dry.
     */
    private static Intent next(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static JSONObject route(String route) throws Exception {
        return new JSONObject(Cocos2dxGameScripts.callPlatform("jalnoren://" + route));
    }

    /**
     * Use time 15 and rest time 3 minutes set in the parent center's time control; a video watched for 10 and 6 minutes
     * (paused between); at the next start the home page's chain opens the rest page, which holds it for the 3 minutes.
     */
    @Test
    public void videoPastTheUseTimeOpensTheRestPageOnTheHomeChain() throws Exception {
        AppModuleManager.get().initSDK();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterInfo info = new EnterInfo(EnterInfo.ShowFrom.MAIN);
        // Menu 3 is the page holding the use-time and rest-time seek bars that are found by id
        // below.
        info.setSelectMenu(3);
        ParentCenterActivity.Companion.toActivity(host, info);
        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, next(ParentCenterActivity.class)).setup().get();
        // Idling 100 ms lets the page finish its posted setup before the seek bars are moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((SeekBar) pc.findViewById(R.id.sb_everyday_usetime)).setProgress(1);
        ((SeekBar) pc.findViewById(R.id.sb_everyday_resttime)).setProgress(0);
        pc.finish();

        // The route must answer code 1; otherwise no video page is started for next to find.
        assertEquals(1, route("video/playVideo?{\"videoPath\":\"/sdcard/none/intro.mp4\"}").getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<FullScreenVideoActivity> video =
                Robolectric.buildActivity(FullScreenVideoActivity.class, next(FullScreenVideoActivity.class)).setup();
        // The 10 and 6 minutes are split by a pause and resume. Only their 16-minute total passes
        // the 15-minute use time, so this checks that watch time adds up across a pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        video.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // The page goes through pause, stop and destroy, as it would when it is left, before the
        // host finishes.
        video.pause().stop().destroy();
        host.finish();

        // the next start from the launcher: the home page's chain
        ShadowChoreographer.setPaused(true);
        String files = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        ShadowStatFs.registerStats(files, 1_000_000, 1_000_000, 1_000_000); // room enough: no low-space window
        // Starts the app along the launcher path; next then finds the home chain's page among the
        // started intents.
        StartDriver.startToHome();
        MatrixHomeLinkActivity chain = Robolectric.buildActivity(MatrixHomeLinkActivity.class, next(MatrixHomeLinkActivity.class)).setup().get();
        // The rest intent is looked for only after the chain page is set up, because the chain
        // opens it.
        Intent rest = next(RestActivity.class);
        assertNotNull("rest page opened", rest);
        ActivityController<RestActivity> restPage = Robolectric.buildActivity(RestActivity.class, rest).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms the chain is still open, waiting behind the rest page.
        assertFalse(chain.isFinishing());
        // Advancing 3 minutes, the rest time, makes the rest page finish by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(restPage.get().isFinishing());
        restPage.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the chain goes on", chain.isFinishing());
    }

    /**
     * Sets the default zone so that the local hour equals hour, then asks the rest route whether
     * it is sleep time. The offset is folded into -12..11. For example, at 20 UTC with hour 3:
     * 3-20+12 = -5, floorMod gives 19, minus 12 gives 7, so "GMT+7" puts local time at 3. Only the
     * hour is matched; the minutes stay as they are.
     */
    private static boolean sleepTimeAt(int hour) throws Exception {
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        return route("rest/isSleepTime").getBoolean("data");
    }

    /** Night rest turned on by the game: sleep time from 21:30 to 07:00 (the defaults), across midnight. */
    @Test
    public void sleepTimeRunsAcrossMidnight() throws Exception {
        AppModuleManager.get().initSDK();
        // The original zone is restored in finally, so the changed default does not carry over to
        // later tests in the same JVM.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Before night rest is enabled, 23:00 is not sleep time, so the later true results
            // come from turning the switch on.
            assertFalse(sleepTimeAt(23));
            route("rest/setEnableNightRest?{\"enable\":true}");
            assertTrue(route("rest/nightRestSwitch").getBoolean("data"));
            assertTrue(sleepTimeAt(23));
            // 3:00 falls after midnight inside the 21:30–07:00 window, and 12:00 falls outside it.
            assertTrue(sleepTimeAt(3));
            assertFalse(sleepTimeAt(12));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
