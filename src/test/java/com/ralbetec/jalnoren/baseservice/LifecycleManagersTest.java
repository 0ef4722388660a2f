/*
 * Exercises BBHomePageLifecycleManager, the shared home-page listener registry, with two kinds of
 * listener. One is a BaseAppModule that records the thread its onHomePageStart ran on and releases
 * a latch. This lets the test tell main-looper delivery apart from delivery on the callback worker
 * thread. The other is a plain IBBHomePageLifecycle whose back-press handler logs itself to a
 * shared list and returns a fixed answer. The manager is a singleton, so each test removes its
 * listeners in a finally block so they do not stay registered for later tests.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The home-page lifecycle manager routes events to modules on their threads; back press. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleManagersTest {

    @Before
    public void agree() {
        // Sets the app context and puts the shared module manager through SDK init before every
        // test.
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
    }

    static class Module extends BaseAppModule<Object> {
        final boolean uiThread;
        /**
         * Atomic because the worker thread writes it while the test thread reads it; waiting on
         * the latch also orders that write before the read.
         */
        final AtomicReference<Thread> startedOn = new AtomicReference<>();
        final CountDownLatch started = new CountDownLatch(1);

        Module(Context context, boolean uiThread) {
            super(context);
            this.uiThread = uiThread;
        }

        @Override
        public Object getModuleImpl() {
            return this;
        }

        @Override
        public String getModuleName() {
            // The name depends on the thread flag, so the two instances used together get
            // different names.
            return "test" + uiThread;
        }

        @Override
        public boolean callbackOnUIThread() {
            return uiThread;
        }

        @Override
        public void onHomePageStart(Activity homeActivity) {
            startedOn.set(Thread.currentThread());
            started.countDown();
        }
    }

    @Test
    public void homePageEventReachesEachModuleOnItsOwnThread() throws Exception {
        Module ui = new Module(RuntimeEnvironment.getApplication(), true);
        Module worker = new Module(RuntimeEnvironment.getApplication(), false);
        BBHomePageLifecycleManager.getInstance().addListener(ui);
        BBHomePageLifecycleManager.getInstance().addListener(worker);
        try {
            // A null activity is enough, since neither listener reads it.
            BBHomePageLifecycleManager.getInstance().onHomePageStart(null);
            // Idling the main looper runs the UI-thread module's call, which was posted rather
            // than made in place; the worker module is awaited on its latch instead.
            ShadowLooper.idleMainLooper();
            assertSame(Looper.getMainLooper().getThread(), ui.startedOn.get());
            assertTrue(worker.started.await(5, TimeUnit.SECONDS));
            // The worker module's call ran on the thread named AppModuleManager_Callback, not on
            // the main thread.
            assertEquals("AppModuleManager_Callback", worker.startedOn.get().getName());
        } finally {
            BBHomePageLifecycleManager.getInstance().removeListener(ui);
            BBHomePageLifecycleManager.getInstance().removeListener(worker);
        }
    }

    /**
     * Every hook is a no-op except back press, which adds this listener to the shared list and
     * returns its fixed answer.
     */
    static class BackListener implements IBBHomePageLifecycle {
        final boolean consume;
        final List<BackListener> asked;

        BackListener(boolean consume, List<BackListener> asked) {
            this.consume = consume;
            this.asked = asked;
        }

        @Override public void onHomePageCreate(Activity a, android.os.Bundle b) { }
        @Override public void onHomePageStart(Activity a) { }
        @Override public void onHomePageResume(Activity a) { }
        @Override public void onHomePagePause(Activity a) { }
        @Override public void onHomePageStop(Activity a) { }
        @Override public void onHomePageDestroy(Activity a) { }
        @Override public void onHomePageShow(boolean isFirstShow) { }
        @Override public void onHomePageFirstShow() { }

        @Override
        public boolean onHomePageBackPressed() {
            asked.add(this);
            return consume;
        }
    }

    @Test
    public void backPressStopsAtTheFirstListenerThatConsumesIt() {
        List<BackListener> asked = new ArrayList<>();
        BackListener passes = new BackListener(false, asked);
        BackListener consumes = new BackListener(true, asked);
        // Also consumes, but it is added after consumes, so it must never be asked.
        BackListener never = new BackListener(true, asked);
        BBHomePageLifecycleManager manager = BBHomePageLifecycleManager.getInstance();
        manager.addListener(passes);
        manager.addListener(consumes);
        manager.addListener(never);
        try {
            // Listeners are asked in the order they were added, and asking stops at the first
            // true, so the list holds passes and then consumes.
            assertTrue(manager.onHomePageBackPressed());
            assertEquals(2, asked.size());
            assertSame(consumes, asked.get(1));
            manager.removeListener(consumes);
            manager.removeListener(never);
            asked.clear();
            // With only the passing listener left, one listener is asked and the manager reports
            // the press as not consumed.
            assertFalse(manager.onHomePageBackPressed());
            assertEquals(1, asked.size());
        } finally {
            // Removes all three, including those already removed above, so none stays registered
            // if an assertion fails midway.
            manager.removeListener(passes);
            manager.removeListener(consumes);
            manager.removeListener(never);
        }
    }
}
