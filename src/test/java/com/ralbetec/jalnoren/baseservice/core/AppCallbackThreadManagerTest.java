/*
 * Checks which thread AppCallbackThreadManager.safeInitSDK uses to run a module's init task. The
 * module's only setting is whether it forces UI-thread init. initOn passes a task that records its
 * thread and releases a latch, then waits up to five seconds for it. The async flag in BBAppHelper
 * is global, so the After method turns it back off for other tests.
 */
package com.ralbetec.jalnoren.baseservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Where a module's SDK init runs (forced UI thread, async worker, or in place). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCallbackThreadManagerTest {

    static class Module extends BBAppModule<Object> {
        final boolean forceUi;

        Module(Context context, boolean forceUi) {
            super(context);
            this.forceUi = forceUi;
        }

        @Override
        public Object getModuleImpl() {
            return this;
        }

        @Override
        public String getModuleName() {
            return "init-thread-test";
        }

        @Override
        public boolean forceInitSDKOnUIThread() {
            return forceUi;
        }
    }

    @After
    public void restore() {
        BBAppHelper.setInitSDKAsync(false);
    }

    /**
     * Returns the thread the init task ran on; the latch makes this work whether the task runs in
     * place or on another thread.
     */
    private Thread initOn(boolean forceUi) throws Exception {
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        AppCallbackThreadManager.getInstance().safeInitSDK(new Module(RuntimeEnvironment.getApplication(), forceUi), () -> {
            ranOn.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return ranOn.get();
    }

    @Test
    public void sdkInitRunsInPlaceOnTheWorkerOrOnTheUiThreadAsTheModuleAsks() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        // With async init off, the task runs on the calling test thread, which under Robolectric
        // is the main looper's thread.
        assertSame(main, initOn(false));

        BBAppHelper.setInitSDKAsync(true);
        // With async on, a module that does not force the UI thread is handed to the callback
        // worker thread.
        assertEquals("AppModuleManager_Callback", initOn(false).getName());
        // A module that forces UI-thread init still runs on the main thread while async is on.
        assertSame(main, initOn(true));
    }
}
