/*
 * Checks that events waiting in BBAnalysis below the batch size are flushed once the only
 * remaining activity stops. The test initialises the app modules and opens the member center twice
 * from a plain home activity, so each visit records events. It then confirms that those events are
 * still queued and that nothing has reached the StubServer yet. Stopping the home activity must
 * then send exactly the queued count and empty the queue.
 */
package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.membercenter.core.main.MemberCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The events of a short session (fewer than a batch) reach the stats server when the app goes to the background. */
@RunWith(RobolectricTestRunner.class)
public class ShortSessionEventsTest {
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
     * Runs the main looper 20 times with 10 ms sleeps between runs. Posted tasks, and work that
     * other threads post back during that time, get a chance to run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void queuedEventsAreSentWhenTheAppGoesToTheBackground() throws Exception {
        AppModuleManager.get().initSDK();
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        for (int i = 0; i < 2; i++) {
            MemberCenterPao.toMemberCenter(home.get(), new PurchaseTraceData("首页vip入口", ""));
            Intent started = shadowOf(home.get()).getNextStartedActivity();
            // Each member-center activity is built from the intent the home activity started and
            // taken through a full open-and-close before the loop idles.
            Robolectric.buildActivity(MemberCenterActivity.class, started).setup().pause().stop().destroy();
            idle();
        }
        int queued = BBAnalysis.getInstance().pendingCount();
        // At least one event but fewer than a full batch must be waiting, so nothing could have
        // gone out by size alone; the empty server list confirms it.
        assertTrue(queued > 0 && queued < BBAnalysis.BATCH_SIZE);
        assertEquals(0, server.store().list("sharjah-events").size());

        home.pause().stop();
        // The queue is cleared once the server's answer is read, just after the server stores the events.
        for (int i = 0; i < 300 && (server.store().list("sharjah-events").size() < queued
                || BBAnalysis.getInstance().pendingCount() > 0); i++) {
            Thread.sleep(10);
        }
        assertEquals(queued, server.store().list("sharjah-events").size());
        assertEquals(0, BBAnalysis.getInstance().pendingCount());
    }
}
