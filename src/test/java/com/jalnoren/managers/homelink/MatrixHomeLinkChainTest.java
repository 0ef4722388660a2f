/*
 * Starts the home-link chain the way the home page does and checks when MatrixHomeLinkActivity
 * finishes. With little free storage, a window holds the chain until an RxBus finish message
 * arrives. With plenty of space the chain ends at once. Free space is set through ShadowStatFs,
 * and the chain manager's callback adds "done" when the chain ends. tearDown clears the manager
 * and the registered stats.
 */
package com.jalnoren.managers.homelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.IChainEventCallback;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/** MatrixHomeLinkActivity runs the BaseHomeLinkLogic dialog chain over the home page and closes at its end. */
@RunWith(RobolectricTestRunner.class)
public class MatrixHomeLinkChainTest {
    private final List<String> results = new ArrayList<>();
    private ActivityController<MatrixHomeLinkActivity> controller;

    /**
     * Registers 4096-byte blocks for the files directory: total is bytes/4096+1, and free and
     * available are bytes/4096. For 50 000 000 bytes that gives 12207 blocks, about 49 999 872
     * bytes free.
     */
    private void freeSpace(long bytes) {
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        ShadowStatFs.registerStats(dir, (int) (bytes / 4096) + 1, (int) (bytes / 4096), (int) (bytes / 4096));
    }

    /** Starts the chain the way the home page does and returns the running home-link page. */
    private MatrixHomeLinkActivity startChain() {
        // The callback is set before the chain starts so its end is caught. It ignores the break
        // and intercept flags.
        MatrixHomeLinkManager.INSTANCE.getChainEventManager().setCallback(new IChainEventCallback() {
            @Override
            public void onResult(boolean isBreak, boolean isIntercepted, ChainEvent event) {
                results.add("done");
            }
        });
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch is read from the last created activity, which is the plain home built just
        // above.
        MatrixHomeLinkManager.INSTANCE.startActivity();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MatrixHomeLinkActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(MatrixHomeLinkActivity.class, started).setup();
        // Idling lets the chain's first steps run after the page is set up.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        MatrixHomeLinkManager.INSTANCE.onDestroy();
        // Clears the registered stats so the next test's freeSpace is the only one in effect.
        ShadowStatFs.reset();
    }

    @Test
    public void lowSpaceWindowHoldsTheChainUntilItClosesThenThePageFinishes() {
        freeSpace(50L * 1000 * 1000); // below the 200 MB the home page keeps free
        MatrixHomeLinkActivity page = startChain();
        assertFalse(page.isFinishing());
        assertTrue(results.isEmpty());

        // Posting the finish message on the logic's tag closes the low-space window, which lets
        // the chain end and the page finish.
        RxBus.get().post(BaseHomeLinkLogic.RXBUS_TAG, BaseHomeLinkLogic.FINISH_INSUFFICIENT_SPACE_WINDOW);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals("[done]", results.toString());
    }

    @Test
    public void withEnoughSpaceAndNothingToShowTheChainEndsAtOnce() {
        // 2 000 000 000 bytes is 488281 blocks, which fits the int cast and is well above the
        // space the home page keeps free.
        freeSpace(2L * 1000 * 1000 * 1000);
        MatrixHomeLinkActivity page = startChain();
        assertTrue(page.isFinishing());
        assertEquals("[done]", results.toString());
    }
}
