/*
 * setUp stores three GDT placements before SDK init and waits until placement 21 may load: 21 and
 * 4 with format 2, and 66 with format 4. Each test then loads one placement through its helper,
 * shows it, and follows the result. The interstitial and the welcome insert start a page, which
 * the test builds from the captured intent; the test then waits for AdVipTraceManager to record
 * GDT as that placement's last shown source. The VIP banner instead hands its views to a listener.
 * tearDown stops the server after every test.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.jalnoren.plugin.adbase.interstitial.NativeInterstitialActivity;
import com.jalnoren.plugin.adbase.vipbanner.VipBannerHelper;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertActivity;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper;
import com.jalnoren.plugins.interfaces.IAdVipBannerLoadListener;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.stubserver.AdEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The interstitial placement loads once the config allows it; showInterstitial opens the
 * interstitial page, which shows the ad and ends when it is closed. The VIP banner (66) hands its
 * loaded pictures to the caller. The welcome insert (4) loads on the activity on top and shows on its page.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialPageTest {
    /**
     * Started fresh in each setUp and stopped in tearDown, so no placement carries over between
     * tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // All placements go into the store before initSDK, so the one config fetch at init sees
        // all three.
        AdEndpoints.putPlacement(server.store(), "{placementId:'21',format:2,adUnitList:[{unitId:'gdt_inter_1',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        AdEndpoints.putPlacement(server.store(), "{placementId:'4',format:2,adUnitList:[{unitId:'gdt_inter_4',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        AdEndpoints.putPlacement(server.store(), "{placementId:'66',format:4,adUnitList:["
                + "{unitId:'gdt_native_1',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
        // Only placement 21 is awaited here; the welcome insert and banner tests wait on their own
        // loaded flags instead.
        assertTrue(AdTestSupport.await(() -> AdBasePao.isAdCanLoad(21)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showInterstitialOpensThePageThatShowsAndClosesTheAd() throws Exception {
        // A set-up foreground activity exists before loading. Its handle is not kept, because the
        // interstitial page is looked for on the application's queue.
        Robolectric.buildActivity(Activity.class).setup();
        InterstitialHelp.INSTANCE.load();
        assertTrue("loaded", AdTestSupport.await(() -> InterstitialHelp.INSTANCE.isLoaded()));

        AdBasePao.showInterstitial();
        Intent[] started = {null};
        // Polls the application's started-activity queue; the array keeps the intent that ended
        // the wait, for the lambda's effectively-final rule.
        assertTrue(AdTestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(NativeInterstitialActivity.class.getName(), started[0].getComponent().getClassName());

        // Robolectric records a started intent but does not launch it, so the page is built from
        // that intent and taken through setup.
        ActivityController<NativeInterstitialActivity> page = Robolectric.buildActivity(NativeInterstitialActivity.class, started[0]).setup();
        // The page's showing is seen through the trace manager recording GDT as the last shown
        // source for placement 21.
        assertTrue("ad shown on the page", AdTestSupport.await(() -> "GDT".equals(AdVipTraceManager.INSTANCE.getLastShownSource(21))));
        // Back press is the close; the wait below expects the page to be finishing afterwards.
        page.get().onBackPressed();
        assertTrue("page ends with the ad", AdTestSupport.await(() -> page.get().isFinishing()));
    }

    @Test
    public void welcomeInsertLoadsOnTheActivityOnTopAndShowsOnItsPage() throws Exception {
        // the game's page, on top when the home page's dialog chain reaches the welcome insert
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // home is made the app's main activity, and the started intent is then read from home's
        // own queue rather than the application's. This checks that the welcome insert page is
        // started by the activity on top.
        App.get().mainActivity = home;
        WelcomeInsertHelper.INSTANCE.load();
        assertTrue("loaded", AdTestSupport.await(AdBasePao::isAdWelcomeInsertLoaded));

        AdBasePao.showWelcomeInsertActivity();
        Intent[] started = {null};
        assertTrue(AdTestSupport.await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(WelcomeInsertActivity.class.getName(), started[0].getComponent().getClassName());
        // As with the interstitial, the page is built from the captured intent so that it runs and
        // shows the ad.
        Robolectric.buildActivity(WelcomeInsertActivity.class, started[0]).setup();
        assertTrue("ad shown on the page", AdTestSupport.await(() -> "GDT".equals(AdVipTraceManager.INSTANCE.getLastShownSource(4))));
    }

    @Test
    public void vipBannerHandsOverItsPictures() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipBannerHelper.INSTANCE.load();
        assertTrue("loaded", AdTestSupport.await(() -> VipBannerHelper.INSTANCE.isLoaded()));
        // Java cannot create new ArrayList<View>[1], so a raw array is made; its one slot holds
        // the list the callback hands over.
        ArrayList<View>[] shown = new ArrayList[1];
        VipBannerHelper.INSTANCE.show(activity, new IAdVipBannerLoadListener() {
            @Override public void onSucceed(ArrayList<View> viewList) { shown[0] = viewList; }
            @Override public void onFail() { }
        });
        // onFail leaves the slot null, so a failed banner shows up as this wait timing out.
        assertTrue(AdTestSupport.await(() -> shown[0] != null));
        assertNotNull(shown[0]);
        // Placement 66 has a single native unit, so one view is expected.
        assertEquals(1, shown[0].size());
    }
}
