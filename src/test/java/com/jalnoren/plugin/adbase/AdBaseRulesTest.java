/*
 * Checks two rules that the SDK reads from placement configs served by a StubServer: placement 1's
 * arouseLoadTimeout and placement 21's firstTime. start stores the given placements, initializes
 * the SDK and waits until placement 21 may load, so the config has arrived before anything is
 * asserted. The test then expects a negative timeout to read back as 0. It also expects a loaded
 * interstitial to open no page while the firstTime window since launch is still running. tearDown
 * stops whichever server start created.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.jalnoren.plugins.pao.AdBasePao;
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

/**
 * Placement rules read from the server config: the splash's hot-start timeout (seconds, never
 * negative) and the interstitial's "not in the first N seconds after launch".
 */
@RunWith(RobolectricTestRunner.class)
public class AdBaseRulesTest {
    /**
     * Set only by start, so it stays null if a test fails before start runs, and tearDown checks
     * for that.
     */
    private StubServer server;

    /**
     * Placements must be stored before initSDK, because the SDK fetches its placement config
     * during init. Awaiting isAdCanLoad(21) blocks until that fetch has landed, since the fetch
     * runs asynchronously.
     */
    private void start(String... placements) throws Exception {
        server = StubServer.start();
        for (String p : placements) {
            AdEndpoints.putPlacement(server.store(), p);
        }
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
        assertTrue(AdTestSupport.await(() -> AdBasePao.isAdCanLoad(21)));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void splashTimeoutAndInterstitialFirstTimeFollowTheConfig() throws Exception {
        // Placement 1 carries arouseLoadTimeout -5, and the assertion below expects it to come
        // back as 0, not -5. Placement 21 carries firstTime 600, which the test run cannot have
        // outlived since launch.
        start("{placementId:'1',format:1,configValue:'{\"arouseLoadTimeout\":-5}',adUnitList:[{unitId:'nofill_s',adProviderType:'GDT',appId:'stub-gdt-app'}]}",
                "{placementId:'21',format:2,configValue:'{\"firstTime\":600}',adUnitList:[{unitId:'gdt_inter_1',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        assertEquals(0L, AdBasePao.getHotLoadSplashLoadTimeOut());

        // Puts a set-up activity in the foreground before the interstitial is loaded and shown.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialHelp.INSTANCE.load();
        assertTrue(AdTestSupport.await(() -> InterstitialHelp.INSTANCE.isLoaded()));
        AdBasePao.showInterstitial();
        // Runs the main looper's posted work, so any page start that showInterstitial posted has
        // happened before the started-activity queue is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Loaded, but the app was launched less than 600 s ago: no interstitial page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The refused show leaves the ad loaded, so the firstTime rule blocks showing without
        // using up the ad.
        assertTrue(InterstitialHelp.INSTANCE.isLoaded());
    }
}
