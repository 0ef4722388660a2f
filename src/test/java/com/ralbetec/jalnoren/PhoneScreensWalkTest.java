package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.managers.homelink.MatrixHomeLinkActivity;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A user of a 360x740 dp phone starts the app and goes in by touch - agreement, permissions, the home
 * page and its low-storage window, the parental gate, the parent center (landscape) and its tabs, sign-in, the member
 * center - and can see and reach each control and text on the way (LayoutProbe.faults). With -Dscreens.print=true it
 * prints each screen's views and writes its picture to app/target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensWalkTest {
    private final List<String> faults = new ArrayList<>();
    private final boolean print = Boolean.getBoolean("screens.print");

    /** Each control and text of the shown screen a user can't see or reach; with -Dscreens.print=true, its views and a picture. */
    private View look(View root, String name) throws Exception {
        // a frame: the screen is laid out and drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (String fault : LayoutProbe.faults(root)) {
            faults.add(name + ": " + fault);
        }
        if (print) {
            System.out.println("==== " + name);
            LayoutProbe.dump(root).forEach(System.out::println);
            LayoutProbe.picture(root, name);
        }
        return root;
    }

    /** A finger on the middle of the view, half a second after the last: it goes through the window as a user's does. */
    private static void touch(View root, View v) throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int[] at = new int[2];
        int[] origin = new int[2];
        v.getLocationOnScreen(at);
        root.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + v.getWidth() / 2f;
        float y = at[1] - origin[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        StartDriver.idle();
    }

    private static void touch(View root, int id) throws InterruptedException {
        touch(root, root.findViewById(id));
    }

    @Test
    public void eachScreenOnTheWayInFitsAPhoneAndEachControlIsReachedByTouch() throws Exception {
        StubServer server = StubServer.start();
        // the plans the member center sells
        server.store().put("pay:packages", "[{\"packageID\":12,\"name\":\"年卡\",\"price\":\"198\",\"subscribeType\":0},"
                + "{\"packageID\":13,\"name\":\"月卡\",\"price\":\"25\",\"subscribeType\":1}]");
        StartDriver d = new StartDriver(print);
        Application app = RuntimeEnvironment.getApplication();
        SplashAct splash = d.open(SplashAct.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashAct.class));
        ShadowActivity.IntentForResult agreementStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity agreement = d.openStartedForResult(splash, 10010);
        touch(look(agreement.getWindow().getDecorView(), "agreement"), R.id.tv_have_read);
        d.returnResult(agreement, splash, agreementStart.intent);
        ShadowActivity.IntentForResult permissionStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity permissions = d.openStartedForResult(splash, 10013);
        touch(look(permissions.getWindow().getDecorView(), "permissions"), R.id.start_permission_skip);
        d.returnResult(permissions, splash, permissionStart.intent);

        // the home page's companion loops its animation: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        Main home = d.followUntil(splash, Main.class);
        MatrixHomeLinkActivity dialogs = d.followUntil(home, MatrixHomeLinkActivity.class);
        // the home page's dialogs: the low-storage window (the test's disk reads as full)
        Activity space = d.followUntil(dialogs, Activity.class);
        touch(look(space.getWindow().getDecorView(), "space"), R.id.insufficient_close_btn);
        StartDriver.idleUntil(() -> home.findViewById(R.id.magic_view_parentcenter_btn).isShown());
        touch(look(home.getWindow().getDecorView(), "home"), R.id.magic_view_parentcenter_btn);

        ShadowActivity.IntentForResult gateStart = shadowOf(home).peekNextStartedActivityForResult();
        Activity gate = d.openStartedForResult(home, 8404);
        assertNotNull("the parent-center button opens the gate", gate);
        View form = look(gate.getWindow().getDecorView(), "gate");
        String[] sum = ((TextView) gate.findViewById(R.id.tv_question)).getText().toString().replace(" = ?", "").split(" ");
        int value = sum[1].equals("×") ? Integer.parseInt(sum[0]) * Integer.parseInt(sum[2])
                : Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]);
        for (int id : new int[]{R.id.btn_answer_0, R.id.btn_answer_1, R.id.btn_answer_2}) {
            if (((TextView) gate.findViewById(id)).getText().toString().equals(String.valueOf(value))) {
                touch(form, id);
            }
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages started before
        }
        d.returnResult(gate, home, gateStart.intent);
        // the parent center is started on a thread of its own, in landscape
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        RuntimeEnvironment.setQualifiers("w740dp-h360dp-land");
        ParentCenterActivity pc = d.open(ParentCenterActivity.class, started);
        View center = look(pc.getWindow().getDecorView(), "parent center");
        ViewGroup menu = pc.findViewById(R.id.menuGroup);
        for (int i = menu.getChildCount() - 1; i >= 0; i--) {
            touch(center, menu.getChildAt(i));
            look(center, "parent center tab " + i);
        }
        touch(center, R.id.tv_login);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertNotNull("the login button opens the sign-in dialog", signIn);
        touch(look(signIn.getWindow().getDecorView(), "sign-in"), R.id.ivClose);
        touch(center, R.id.lay_member_center);
        Activity members = d.followUntil(pc, Activity.class);
        assertNotNull("the member-center row opens the member center", members);
        RecyclerView plans = members.findViewById(R.id.rvPlans);
        StartDriver.idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        look(members.getWindow().getDecorView(), "member center");
        server.stop();
        assertEquals("[]", faults.toString());
    }
}
