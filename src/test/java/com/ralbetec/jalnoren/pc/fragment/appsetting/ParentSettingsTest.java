/*
 * Robolectric tests drive the parent center's settings tabs and check that each choice reaches
 * RestTimeHelper or FlowVerifyLogic and is shown when the tab is opened anew. Each test reaches
 * the activity through open, which starts it from the intent that toActivity builds. The eye-care
 * test also pauses and resumes the home page around the parent center. The last test serves a
 * remote config entry from a local stub server.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugin.pcsetting.PluginPcSetting;
import com.jalnoren.stubserver.ConfigEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.StartDriver;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Parental settings are saved from the parent center's settings tabs and read back there. */
@RunWith(RobolectricTestRunner.class)
public class ParentSettingsTest {

    /**
     * A throwaway host activity exists only so toActivity has something to start from. The intent
     * it records as started, carrying the EnterInfo extras for menu 3 and the given tab, then
     * builds the real activity. The looper is advanced 100 ms so work posted during setup has run
     * before views are looked up.
     */
    private ParentCenterActivity open(int tab) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterInfo info = new EnterInfo(EnterInfo.ShowFrom.MAIN);
        info.setSelectMenu(3);
        info.setSelectTab(tab);
        ParentCenterActivity.Companion.toActivity(host, info);
        Intent started = shadowOf(host).getNextStartedActivity();
        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pc;
    }

    @Test
    public void timeControlAndDownloadVerifyAreSavedAndShownAgain() {
        new PluginPcSetting(RuntimeEnvironment.getApplication()).initSDK();

        ParentCenterActivity pc = open(0);
        SeekBar useTime = pc.findViewById(R.id.sb_everyday_usetime);
        // The bar has one step per USETIME entry, so its max is size minus one. With nothing saved
        // it starts at the index of "30".
        assertEquals(RestTimeHelper.USETIME.size() - 1, useTime.getMax());
        assertEquals(RestTimeHelper.USETIME.indexOf("30"), useTime.getProgress());
        // Step 1 maps to USETIME entry 1, which must be "15". The value is stored by the progress
        // change itself, with no save button.
        useTime.setProgress(1);
        assertEquals("15", RestTimeHelper.getDailyUseTime());
        pc.finish();

        // A fresh activity shows step 1 again, so the bar is set from the stored value rather than
        // from the finished activity's state.
        SeekBar again = open(0).findViewById(R.id.sb_everyday_usetime);
        assertEquals(1, again.getProgress());

        pc = open(2);
        assertTrue(FlowVerifyLogic.INSTANCE.isNeedVerifyWhenAppRestart());
        pc.findViewById(R.id.flowNoNeedVerifyRL).performClick();
        assertEquals(false, FlowVerifyLogic.INSTANCE.isNeedVerifyWhenAppRestart());
    }

    /**
     * Logged out, the eye-care tab tells that the rest reminders are for members; eye care turned on there shows on
     * the home page when it comes back, and stays on when the home page pauses again.
     */
    @Test
    public void eyeCareTurnedOnStaysOnTheHomePage() throws Exception {
        // the home page's companion loops its animation: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        ActivityController<Main> home = StartDriver.startToHome();
        home.pause(); // the parent center opens over the home page
        ParentCenterActivity pc = open(1);
        TextView hint = pc.findViewById(R.id.tv_nightRest_Tip);
        assertTrue(hint.getText().toString().startsWith("（注册用户专享"));
        pc.findViewById(R.id.cb_eyecare).performClick();
        pc.finish();

        home.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup content = home.get().findViewById(android.R.id.content);
        // The overlay is taken to be the last child of the content frame, so eye care is expected
        // to add an ImageView on top of the page.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay instanceof ImageView);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        home.pause(); // the parent center again
        assertTrue(open(1).findViewById(R.id.cb_eyecare).isSelected());
        home.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The same view object from the first resume must still be visible after the second pause
        // and resume.
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    /** The remote config's default rest times become the times of a parent who set none. */
    @Test
    public void defaultRestTimesComeFromTheRemoteConfig() throws Exception {
        StubServer server = StubServer.start();
        try {
            ConfigEndpoints.put(server.store(), "matrix_PC_DefaultRestTime", "{\"every_use_time\":\"20\","
                    + "\"every_rest_time\":\"5\",\"sleep_time\":\"22:00\",\"getup_time\":\"07:30\"}");
            ConfigManager.addMatrixConfigKey("matrix_PC_DefaultRestTime");
            AtomicReference<Boolean> done = new AtomicReference<>();
            ConfigManager.getInstance().requestCategoryData(ConfigManager.DEFAULT_CATEGORY, done::set);
            // Waits at most 500 rounds of 10 ms, about five seconds. Each round idles the main
            // looper so callbacks posted there can run.
            for (int i = 0; i < 500 && done.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(done.get());

            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // Creating the home page with no saved times applies the config defaults. Per the
            // assertions, every_use_time becomes the daily use time and every_rest_time the
            // weekend rest time.
            new PluginPcSetting(RuntimeEnvironment.getApplication()).onHomePageCreate(home, null);
            assertEquals("20", RestTimeHelper.getDailyUseTime());
            assertEquals("5", RestTimeHelper.getWeekendRestTime());
            assertEquals("22:00", RestTimeHelper.getSleepTime());
            assertEquals("07:30", RestTimeHelper.getWakeUpTime());
        } finally {
            server.stop();
        }
    }
}
