package com.jalnoren.plugin.startupview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.startupview.ui.LandscapeStartupActivity;
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F5: the start-process step shows the startup page, which closes itself and hands on to the next step. */
@RunWith(RobolectricTestRunner.class)
public class StartupPageTest {

    @Test
    public void startupStepShowsThePageThenHandsOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // the manager is process-wide: drop steps that earlier tests registered
        for (String field : new String[]{"startProcessList", "startProcessMap"}) {
            java.lang.reflect.Field f = StartProcessManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(StartProcessManager.getInstance(), null);
        }
        PluginStartupView plugin = new PluginStartupView(app);
        plugin.initSDK();
        final Activity[] next = {null};
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                // right after the startup page (SPLASH 300), before Main's steps (200)
                return 250;
            }

            @Override
            public String getTag() {
                return "after-startup";
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                next[0] = activity;
                return true;
            }

            @Override
            public void stopProcess() {
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StartProcessManager.getInstance().startProcess(host, new Bundle());

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        Class<? extends Activity> page = app.isScreenVertical ? PortraitStartupActivity.class : LandscapeStartupActivity.class;
        assertEquals(page.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("KEY_PAGE_TYPE", 0));

        Activity startup = Robolectric.buildActivity(page, started).setup().get();
        TextView copyRight = startup.findViewById(R.id.copyRightTv);
        assertTrue(copyRight.getText().toString().startsWith("Copyright"));

        // the page stays for its short time, then closes and the next step runs
        for (int i = 0; i < 300 && next[0] == null; i++) {
            Thread.sleep(10);
            // the page's timer reads the (simulated) clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(startup.isFinishing());
        assertEquals(startup, next[0]);
    }
}
