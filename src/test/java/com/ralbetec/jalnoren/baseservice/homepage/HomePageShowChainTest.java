/*
 * Tests the dialog chain of HomePageShowManager. Interceptors are added through the manager and
 * tracked, so tearDown can remove them. A home-page listener logs each show together with the
 * bundle's from extra. The chain lives in a process-wide ChainEventManager, so tearDown also
 * clears the home page. A chain held by an interceptor moves on only when ChainEventManager
 * dispatches that interceptor's name. After that, the lower interceptors and the page show run in
 * order.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.base.chainevent.ChainEventManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home-page dialog chain runs its interceptors by priority, waits, then shows the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageShowChainTest {
    private final List<String> log = new ArrayList<>();
    private final List<ChainEventInterceptor> added = new ArrayList<>();

    @Before
    public void setUp() {
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
        // the chain is process-wide: drop what app modules (e.g. PluginBase) put in it in earlier tests
        HomePageShowManager.getChainEventManager().clearInterceptor();
        // The page logs each show with its first flag and the bundle's from value; the test
        // expects the activity's intent extra to arrive here.
        HomePageShowManager.setHomePage("home", new OnHomePageShowListener() {
            @Override
            public Map<String, Object> getHomePageShowParams(boolean isFirstShow) {
                return null;
            }

            @Override
            public boolean showHomePage(boolean isFirstShow, Bundle bundle) {
                log.add("show first=" + isFirstShow + " from=" + (bundle == null ? null : bundle.getString("from")));
                return true;
            }
        });
    }

    @After
    public void tearDown() {
        for (ChainEventInterceptor interceptor : added) {
            HomePageShowManager.removeInterceptor(interceptor);
        }
        // Clearing the page with nulls keeps later tests from reaching this test's logging
        // listener.
        HomePageShowManager.setHomePage(null, null);
    }

    private void add(ChainEventInterceptor interceptor) {
        added.add(interceptor);
        HomePageShowManager.addInterceptor(interceptor);
    }

    @Test
    public void dialogsRunByPriorityAndTheHomePageShowsWhenTheHeldDialogCloses() {
        // Given no name or priority here; the log shows it runs after the priority-500
        // interceptor, and it always lets the chain go on by returning false.
        add(new HomePageShowInterceptor() {
            @Override
            public boolean onHomePageShow(boolean isFirst, Bundle bundle) {
                log.add("low from=" + (bundle == null ? null : bundle.getString("from")));
                return false;
            }
        });
        add(new ChainEventInterceptor("pay dialog", 500) {
            @Override
            public boolean onInterceptChainEvent(boolean isFirst, ChainEvent event) {
                log.add("high first=" + isFirst);
                // Holds the chain only on the first show by returning true; on later shows it lets
                // the chain through.
                return isFirst;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("from", "launcher")).setup().get();

        HomePageShowManager.onHomePageShow(activity);
        assertEquals("[high first=true]", log.toString());
        // a second show while the dialog is open is dropped
        HomePageShowManager.onHomePageShow(activity);
        assertEquals(1, log.size());
        // a dialog of another name closing does not move the chain
        ChainEventManager.getInstance().dispatch("other dialog");
        assertEquals(1, log.size());

        ChainEventManager.getInstance().dispatch("pay dialog");
        // Dispatching the held dialog's name resumes the chain: the low interceptor runs, then the
        // page shows, and both get the activity's extras.
        assertEquals("[high first=true, low from=launcher, show first=true from=launcher]", log.toString());

        log.clear();
        HomePageShowManager.onHomePageShow(activity);
        // On a later show the high interceptor passes at once, so the whole chain and the page run
        // without any dispatch, with isFirst false.
        assertEquals("[high first=false, low from=launcher, show first=false from=launcher]", log.toString());
    }
}
