/*
 * Starts a local StubServer serving one ad placement, id 2, with a single native unit, initializes
 * the SDK and waits until placement 2 can load. It then loads the shutdown ad and waits until it
 * reports loaded. Only after that does it send the exit request and check that the page started is
 * the third-party ad exit page. The server is created inside the test and stopped in tearDown.
 */
package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.adbase.shutdown.ShutdownAdHelper;
import com.jalnoren.plugin.shutdown.activity.ThirdAdExitActivity;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.stubserver.AdEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With an ad network's exit ad loaded, the exit request opens the page that shows it. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdPageTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadedNetworkExitAdOpensTheThirdAdExitPage() throws Exception {
        server = StubServer.start();
        // The placement id 2 in this JSON is the id that the readiness wait two lines below
        // checks.
        AdEndpoints.putPlacement(server.store(), "{placementId:'2',format:4,adUnitList:[{unitId:'gdt_native_1',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
        assertTrue(AdTestSupport.await(() -> AdBasePao.isAdCanLoad(2)));
        // The host activity exists before the exit request, so its shadow can be polled for the
        // intent that the request starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShutdownAdHelper.INSTANCE.load();
        assertTrue("loaded", AdTestSupport.await(ShutdownAdHelper.INSTANCE::isLoaded));

        ShutdownPao.showExitGameDialog();
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] started = {null};
        // Each poll pops the next started intent, so the first non-null one is the one kept and
        // checked.
        assertTrue(AdTestSupport.await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null));
        assertEquals(ThirdAdExitActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
