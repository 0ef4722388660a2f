package com.ralbetec.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app's start as a user would under Robolectric: launches the launcher activity, opens
 * each activity it starts, taps buttons, hands results back, and prints each screen reached.
 */
public class StartDriver {
    public final List<String> log = new ArrayList<>();
    /** Pages opened for a result (already answered); followUntil passes over them. */
    private final List<String> answered = new ArrayList<>();
    private final boolean print;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public StartDriver(boolean print) {
        this.print = print;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** Moves the clock 100 ms at a time (for pages whose animations loop) until done holds; whether it does. */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.call();
    }

    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        T activity = controller.get();
        show(activity);
        return activity;
    }

    /**
     * The activity that `from` started for a result (with that request code), opened; null when it
     * started none.
     */
    @SuppressWarnings("unchecked")
    public Activity openStartedForResult(Activity from, int expectedRequestCode) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        if (next == null || next.requestCode != expectedRequestCode) {
            return null;
        }
        answered.add(next.intent.getComponent().getClassName());
        return open((Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName()), next.intent);
    }

    /**
     * The next activity `from` started whose class is cls (earlier ones are passed over).
     */
    public Intent nextStarted(Activity from, Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Follows the start: opens each activity the opened ones start (pages opened for a result are
     * already answered) until one of class target is open; null when the chain stops first.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T followUntil(Activity from, Class<T> target) throws Exception {
        List<Activity> opened = new ArrayList<>();
        opened.add(from);
        int waited = 0;
        for (int hop = 0; hop < 6; hop++) {
            idle();
            Intent next = null;
            for (int i = opened.size() - 1; i >= 0 && next == null; i--) {
                Intent intent;
                while (next == null && (intent = shadowOf(opened.get(i)).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && !answered.contains(intent.getComponent().getClassName())) {
                        next = intent;
                    }
                }
            }
            if (next == null) {
                // a page that closes on a timer (the startup page) needs the clock to move on
                if (waited++ < 300) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                    hop--;
                    continue;
                }
                return null;
            }
            Activity activity = open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            if (target.isInstance(activity)) {
                return (T) activity;
            }
            opened.add(activity);
        }
        return null;
    }

    /**
     * A later start from the launcher (agreement and permission dialog answered before): SplashAct,
     * the startup page, then the home page (Main) with the game started on its home scene.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<Main> startToHome() throws Exception {
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        StartDriver d = new StartDriver(false);
        Context app = RuntimeEnvironment.getApplication();
        SplashAct splash = d.open(SplashAct.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashAct.class));
        Main main = d.followUntil(splash, Main.class);
        for (ActivityController<?> controller : d.controllers) {
            if (controller.get() == main) {
                return (ActivityController<Main>) controller;
            }
        }
        throw new AssertionError("the start did not reach Main: " + d.log);
    }

    /** The app goes to the background: every page opened is paused and stopped. */
    public void toBackground() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop();
        }
    }

    /** Back from the background to this page: it restarts and resumes. */
    public void backTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.restart().resume();
            }
        }
        idle();
    }

    public void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        say("  tap \"" + ((TextView) v).getText() + "\"");
        v.performClick();
        idle();
    }

    /**
     * Hands the finished activity's result back to the activity that started it.
     */
    public void returnResult(Activity finished, Activity caller, Intent startIntent) {
        ShadowActivity sf = shadowOf(finished);
        say("  -> result " + sf.getResultCode() + " to " + caller.getClass().getSimpleName());
        shadowOf(caller).receiveResult(startIntent, sf.getResultCode(), sf.getResultIntent());
        idle();
    }

    public void show(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), sb);
        say("[" + activity.getClass().getName() + "] " + sb.toString().trim());
    }

    public void say(String line) {
        log.add(line);
        if (print) {
            System.out.println(line);
        }
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append(" | ").append(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), sb);
            }
        }
    }
}
