/*
 * Tests client-side bidding in SplashLoader. Each test builds a one-unit splash placement with
 * bidding type 2, a floor price of 2.0 and a 2000 ms total bidding timeout, then loads it through
 * its own loader key. One test checks that the unit fills and its bid is stored as its price; the
 * other checks that the bid is rejected at the floor and no unit reaches onLoad.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A C2S unit bids its eCPM; above the floor it joins the waterfall and fills, below it loses. */
@RunWith(RobolectricTestRunner.class)
public class C2sBiddingTest {

    /**
     * Keeps the filled unit or the failure. onTimeout is ignored, so a timeout shows up only as
     * await returning false.
     */
    static class Result extends SplashLoadCallback {
        AdPlacement.AdUnit unit;
        AdError error;

        @Override public void onFail(AdError e) { error = e; }
        @Override public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> beans) { unit = adUnit; }
        @Override public void onTimeout(String requestId) { }
    }

    @Before
    public void setUp() {
        AdTestSupport.initCore();
    }

    /**
     * A floor of 2.0 lies between the two prices the tests expect, 5.0 and 1.0, so one bid wins
     * and the other loses.
     */
    private static AdPlacement placementWith(AdPlacement.AdUnit unit) {
        AdPlacement placement = AdTestSupport.placement("1", 1, unit);
        placement.setBiddingFloorPrice(2.0f);
        placement.setBiddingTotalTimeoutMs(2000);
        return placement;
    }

    @Test
    public void bidAboveFloorWinsAndFills() throws Exception {
        // Bidding type 2 is used only in this file's units; everywhere else the units use 0.
        AdPlacement.AdUnit unit = AdTestSupport.unit(AdProviderType.GDT, "gdt_splash_ecpm500", 2);
        Result result = new Result();
        SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "1", "c2s_win")
                .loadAd(RuntimeEnvironment.getApplication(), placementWith(unit), new AdParam.Splash(), result, false);

        assertTrue(AdTestSupport.await(() -> result.unit != null || result.error != null));
        assertEquals("gdt_splash_ecpm500", result.unit.getUnitId());
        // The winning unit's price is expected to be 5.0 after the bid, which is above the 2.0
        // floor.
        assertEquals(5.0f, unit.getPrice(), 0.001f);
    }

    @Test
    public void bidBelowFloorLosesWithoutLoading() throws Exception {
        AdPlacement.AdUnit unit = AdTestSupport.unit(AdProviderType.GDT, "gdt_splash_ecpm100", 2);
        Result result = new Result();
        SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "1", "c2s_floor")
                .loadAd(RuntimeEnvironment.getApplication(), placementWith(unit), new AdParam.Splash(), result, false);

        // Waits on the unit's bidding error message rather than on the callback, because the test
        // never expects onLoad and does not check onFail.
        assertTrue(AdTestSupport.await(() -> unit.getBiddingErrorMsg() != null && !unit.getBiddingErrorMsg().isEmpty()));
        // The message carries the floor value: the bid of 1.0 is below 2.0, giving
        // "biddingFloorPriceLimit:2.0".
        assertEquals("biddingFloorPriceLimit:2.0", unit.getBiddingErrorMsg());
        assertEquals(1.0f, unit.getPrice(), 0.001f);
        // A null unit shows that the losing unit was never passed to onLoad.
        assertNull(result.unit);
    }
}
