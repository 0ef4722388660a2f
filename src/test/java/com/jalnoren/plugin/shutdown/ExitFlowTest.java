/*
 * Sends the game's exit request three times from a plain host activity with no exit ad loaded. The
 * first request opens the default exit page. A second request while that page is open starts
 * nothing. Tapping cancel finishes the page, and after that a third request opens the default page
 * again, which shows the flow is free once the page is dismissed.
 */
package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.plugin.shutdown.activity.DefaultExitActivity;
import com.jalnoren.plugins.pao.ShutdownPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's exit request opens the exit page (no exit ad loaded: the plain one), once at a time. */
@RunWith(RobolectricTestRunner.class)
public class ExitFlowTest {

    @Test
    public void exitOpensOnePlainExitPageAndStayingFreesTheFlow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShutdownPao.showExitGameDialog();
        // Idling the main looper runs the work the request posted, so the started intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DefaultExitActivity.class.getName(), started.getComponent().getClassName());

        // a second request while the page is open opens nothing
        ShutdownPao.showExitGameDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // The page is built from the recorded intent, so it gets the extras the flow sent.
        DefaultExitActivity page = Robolectric.buildActivity(DefaultExitActivity.class, started).setup().get();
        page.findViewById(R.id.tv_exit_cancel).performClick();
        assertTrue(page.isFinishing());

        ShutdownPao.showExitGameDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(host).getNextStartedActivity();
        // The null-safe class name makes a missing start fail as a plain assertion rather than as
        // a NullPointerException.
        assertEquals(DefaultExitActivity.class.getName(), again == null ? null : again.getComponent().getClassName());
    }
}
