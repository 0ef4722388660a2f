/*
 * Covers two placement limits in SplashLoader. The first test loads and shows a splash on a
 * placement capped at one show per day, waits until AdLimitManager has counted that show, and then
 * expects the next load to fail with code 303. The second test turns on limitThirdAd in the core
 * config and calls filterThirdPartyUnits directly, expecting only the OWN and WEMEDIA units to
 * remain, in their original order.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashEventListener;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A day cap of one show blocks the next load (303); the third-party filter keeps own and we-media units. */
@RunWith(RobolectricTestRunner.class)
public class PlacementLimitTest {

    /**
     * Keeps the filled unit or the failure; a timeout would show up only as await returning false.
     */
    static class Result extends SplashLoadCallback {
        AdPlacement.AdUnit unit;
        AdError error;

        @Override public void onFail(AdError e) { error = e; }
        @Override public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> beans) { unit = adUnit; }
        @Override public void onTimeout(String requestId) { }
    }

    @Test
    public void dayCapBlocksTheLoadAfterAShow() throws Exception {
        AdTestSupport.initCore();
        AdPlacement placement = AdTestSupport.placement("5", 1, AdTestSupport.unit(AdProviderType.GDT, "gdt_splash_cap", 0));
        // With a cap of one show per day, the first load still has to succeed because nothing has
        // been shown yet.
        placement.setCapsByDay(1);
        SplashLoader loader = SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "5", "cap");
        Result first = new Result();
        loader.loadAd(RuntimeEnvironment.getApplication(), placement, new AdParam.Splash(), first, false);
        assertTrue(AdTestSupport.await(() -> first.unit != null || first.error != null));
        assertNotNull(first.unit);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener does nothing, because the test reads the show count from AdLimitManager
        // rather than from these callbacks.
        assertTrue(loader.showSplash(activity, new FrameLayout(activity), new SplashEventListener() {
            @Override public void onSkip(BAdInfo info) { }
            @Override public void onTimeOver(BAdInfo info) { }
            @Override public void onShow(BAdInfo info) { }
            @Override public void onClick(BAdInfo info) { }
            @Override public void onClose(BAdInfo info) { }
            @Override public void onRenderFail(BAdInfo info, AdError error) { }
        }));
        // Waits until dayShowCount for placement "5" reaches 1. Loading again before that could
        // race the recording of the show.
        assertTrue(AdTestSupport.await(() ->
                AdLimitManager.getInstance(RuntimeEnvironment.getApplication()).getPlacementImpressionInfo("5").dayShowCount == 1));

        Result second = new Result();
        // Same loader and placement as before. The single allowed show is used up, so this load is
        // expected to fail with code 303 instead of filling.
        loader.loadAd(RuntimeEnvironment.getApplication(), placement, new AdParam.Splash(), second, false);
        assertTrue(AdTestSupport.await(() -> second.unit != null || second.error != null));
        assertNotNull(second.error);
        assertEquals("303", second.error.getCode());
    }

    /**
     * No await is used: the list is read right after the call, so the test relies on the filter
     * changing the placement in place before it returns.
     */
    @Test
    public void limitThirdAdKeepsOnlyOwnAndWeMediaUnits() {
        AdConfig config = new AdConfig();
        config.setLimitThirdAd(true);
        JalnoRenAd.getInstance().init(RuntimeEnvironment.getApplication(), config);
        AdPlacement placement = AdTestSupport.placement("6", 1,
                AdTestSupport.unit(AdProviderType.GDT, "g1", 0),
                AdTestSupport.unit(AdProviderType.OWN, "o1", 0),
                AdTestSupport.unit(AdProviderType.CSJ, "c1", 0),
                AdTestSupport.unit(AdProviderType.WEMEDIA, "w1", 0));
        // From the units GDT, OWN, CSJ and WEMEDIA in that order, the filter is expected to leave
        // two: OWN first, then WEMEDIA.
        SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "6", "filter").filterThirdPartyUnits(placement);
        assertEquals(2, placement.getAdUnitList().size());
        assertEquals(AdProviderType.OWN, placement.getAdUnitList().get(0).getAdProviderType());
        assertEquals(AdProviderType.WEMEDIA, placement.getAdUnitList().get(1).getAdProviderType());
    }
}
