/*
 * Tests the ordering rules of SingleChainEventManager. A small factory builds interceptors that
 * log each call to a shared list. Interceptors run from highest priority to lowest. When one
 * dispatches from inside its own callback, the rest of the chain runs only after the main looper
 * is idled. An interceptor that interrupts ends the chain with a failed result.
 */
package com.ralbetec.jalnoren.base.chainevent;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.jalnoren.base.BBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A dialog chain answered from inside an interceptor goes on later; an interrupt ends it as failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChainEventRulesTest {
    private final List<String> log = new ArrayList<>();

    /**
     * Builds an interceptor that logs its name and then acts on answer. With next it dispatches
     * from inside the callback and logs a second line once dispatch returns. With fail it
     * interrupts the chain. Anything else returns false and lets the chain move on.
     */
    private ChainEventInterceptor step(final String name, int priority, final String answer) {
        return new ChainEventInterceptor(name, priority) {
            @Override
            public boolean onInterceptChainEvent(boolean isFirst, ChainEvent event) {
                log.add(name);
                if ("next".equals(answer)) {
                    event.dispatch(getDesc());
                    log.add(name + " returned");
                    return true;
                }
                if ("fail".equals(answer)) {
                    event.interrupt(getDesc(), false);
                    return true;
                }
                return false;
            }
        };
    }

    @Test
    public void answerInsideInterceptorIsDeferredAndInterruptEndsTheChain() {
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        SingleChainEventManager manager = new SingleChainEventManager("rules", new IChainEventCallback() {
            @Override
            public void onResult(boolean isFirst, boolean success, ChainEvent event) {
                log.add("result first=" + isFirst + " success=" + success);
            }
        });
        // Added lowest priority first; the log shows they still run by priority: 9, then 5, then
        // 1.
        manager.addInterceptor(step("last", 1, "pass"));
        manager.addInterceptor(step("quick", 9, "next"));
        manager.addInterceptor(step("middle", 5, "pass"));

        manager.startEvent();
        // The dispatch inside quick returned before middle ran, so the next step is posted to the
        // main looper rather than called directly.
        assertEquals("[quick, quick returned]", log.toString());
        ShadowLooper.idleMainLooper();
        assertEquals("[quick, quick returned, middle, last, result first=true success=true]", log.toString());

        log.clear();
        manager.addInterceptor(step("refuses", 7, "fail"));
        // On this second run the callback gets isFirst false. The interceptor named refuses, at
        // priority 7, runs before middle and last, which never run after its interrupt.
        manager.startEvent();
        ShadowLooper.idleMainLooper();
        assertEquals("[quick, quick returned, refuses, result first=false success=false]", log.toString());
        manager.destroy();
    }
}
