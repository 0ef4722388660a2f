/*
 * Serves one banner placement from a stub server and waits until the SDK can load it. It then
 * walks the banner through showing and a close click that opens the remove-ads page. Last, that
 * page's result comes back and removes the banner.
 */
package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.banner.CloseBannerActivity;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.stubserver.AdEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.base.BBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game asks custom/checkBanner; the page's banner shows an ad with a close button whose
 * click (placement set to "close shows VIP") opens the remove-ads page, and closing the ad there
 * takes the banner off the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerRouteTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The placement record is lenient JSON with its config as an embedded JSON string;
        // showDelaySeconds 0 lets the ad appear without a wait.
        AdEndpoints.putPlacement(server.store(), "{placementId:'17',format:0,"
                + "configValue:'{\"closeActionVip\":1,\"showCloseButtonForNative\":1,\"showDelaySeconds\":0}',"
                + "adUnitList:[{unitId:'gdt_banner_1',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        GameRoutes.startSdk();
        // Placement 17 must be loadable before any test asks for a banner.
        assertTrue(AdTestSupport.await(() -> AdBasePao.isAdCanLoad(17)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerShowsAndItsCloseLeadsThroughTheVipPageToRemoval() throws Exception {
        assertEquals("true", GameRoutes.data("custom/checkBanner"));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AdBasePao.showBanner(page.toString());
        // Showing is asynchronous, so this waits until the ad view exists and is visible.
        assertTrue("ad shown", AdTestSupport.await(() -> {
            View ad = page.findViewById(R.id.adContentRl);
            return ad != null && ad.getVisibility() == View.VISIBLE;
        }));
        View close = page.findViewById(R.id.closeIv);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        // A one-element array lets the lambda store the started intent for use after the wait.
        Intent[] started = {null};
        assertTrue(AdTestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertNotNull(started[0]);
        assertEquals(CloseBannerActivity.class.getName(), started[0].getComponent().getClassName());

        CloseBannerActivity vipPage = Robolectric.buildActivity(CloseBannerActivity.class, started[0]).setup().get();
        vipPage.findViewById(R.id.closeBannerTv).performClick();
        // The close text finishes the remove-ads page with result code 1.
        assertTrue(vipPage.isFinishing());
        assertEquals(1, shadowOf(vipPage).getResultCode());

        // Feeds that result to the banner page as if the remove-ads page had returned, which is
        // what takes the ad off.
        shadowOf(page).receiveResult(started[0], shadowOf(vipPage).getResultCode(), null);
        // The ad content and its close button must leave the view tree, not merely hide.
        assertTrue("banner removed", AdTestSupport.await(() -> page.findViewById(R.id.adContentRl) == null));
        assertNull(page.findViewById(R.id.closeIv));
    }

}
