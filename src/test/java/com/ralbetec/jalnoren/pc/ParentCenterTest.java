/*
 * Covers three parts of the parent center. The first test opens it from the home page through the
 * verification gate, checks that exactly one instance starts, and checks that back asks before
 * finishing. The second checks the DialogMgr queue and the gradient helper. The third checks that
 * a second ParentCenterActivity start that bypasses toActivity leaves the open instance in place.
 * The first test pauses the Choreographer and drives the home button with raw touch events; the
 * others build activities directly and inspect the DialogMgr and ViewMgr singletons.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.StartDriver;
import com.jalnoren.plugin.pcsetting.PluginPcSetting;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.helper.DrawableHelper;
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr;
import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.pc.main.manager.ViewMgr;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home page's parent-center button opens the parent center once the gate is passed; it asks before it closes. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    /**
     * Dispatches one touch at (0, 0) with both times set to now. Callers send ACTION_DOWN then
     * ACTION_UP to form a tap.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void homeButtonOpensOneParentCenterThatAsksBeforeItCloses() throws Exception {
        // the home page's companion loops its animation: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        Main home = StartDriver.startToHome().get();
        View button = home.findViewById(com.jalnoren.plugin.magicview.R.id.magic_view_parentcenter_btn);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        // the gate opens on the home page shortly after
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Pops started-for-result entries until one carries request code 8404. The loop also stops
        // on null, in which case the next line fails on gate.intent.
        ShadowActivity.IntentForResult gate;
        do {
            gate = shadowOf(home).getNextStartedActivityForResult();
        } while (gate != null && gate.requestCode != 8404);
        assertEquals(VerifyActivity.class.getName(), gate.intent.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        // Drains the application's start list, so any entry found afterwards was started after the
        // gate result.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages started before (the home page's dialog chain, the gate)
        }

        // the gate passed
        shadowOf(home).receiveResult(gate.intent, 1, null);
        // results reach their listeners on a thread of their own
        Intent started = null;
        // Polls up to 100 times, 20 ms apart, because the result is handled off the test thread.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ParentCenterActivity.class.getName(), started.getComponent().getClassName());
        // After another 300 ms no further start may be recorded: one tap must give one parent
        // center.
        Thread.sleep(300);
        assertNull("one parent center", shadowOf(app).getNextStartedActivity());

        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        // The built activity must report being in the parent center and have at least one menu
        // entry.
        assertTrue(ParentCenterActivity.Companion.isInParentCenter());
        assertTrue(((MainMenuRadioGroup) pc.findViewById(R.id.menuGroup)).getChildCount() >= 1);
        // Back does not finish the activity at once; it shows a dialog, and confirming that dialog
        // finishes it.
        pc.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvConfirm).performClick();
        assertTrue(pc.isFinishing());
    }

    @Test
    public void aQueuedDialogKeepsItsOwnDismissListenerAndBackgroundsRoundTheirCorners() {
        // a queue left by an earlier page of this run
        DialogMgr.INSTANCE.destroy();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = new Dialog(activity);
        Dialog second = new Dialog(activity);
        List<String> dismissed = new ArrayList<>();
        // Both dialogs are queued. The second must be showing only after the first is dismissed,
        // and each dismissal reaches its own listener, first then second.
        DialogMgr.INSTANCE.show(first, d -> dismissed.add("first"));
        DialogMgr.INSTANCE.show(second, d -> dismissed.add("second"));
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isShowing());
        second.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[first, second]", dismissed.toString());
        // The queue is destroyed again so no dialog carries over into later tests.
        DialogMgr.INSTANCE.destroy();

        // A corner radius of 20f must give the drawable a positive radius.
        assertTrue(DrawableHelper.INSTANCE.createGradientDrawable(Color.WHITE, 20f).getCornerRadius() > 0);
    }

    @Test
    public void aStrayStartLeavesTheOpenParentCenterItsMenus() {
        // The settings plugin is initialised first; the last assertion reads the APP_SETTING unit.
        new PluginPcSetting(RuntimeEnvironment.getApplication()).initSDK();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParentCenterActivity.Companion.toActivity(host, new EnterInfo(EnterInfo.ShowFrom.MAIN));
        Intent started = shadowOf(host).getNextStartedActivity();
        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        // a second start that did not come through toActivity closes at once
        ActivityController<ParentCenterActivity> stray = Robolectric.buildActivity(ParentCenterActivity.class, started).create();
        // The stray instance finishes during create. After it is destroyed, the APP_SETTING unit
        // must still point at the first activity.
        assertTrue(stray.get().isFinishing());
        stray.destroy();
        assertSame(pc, ViewMgr.INSTANCE.getFragmentUnit(EnterInfo.MenuId.APP_SETTING).getParentCenterView());
    }
}
