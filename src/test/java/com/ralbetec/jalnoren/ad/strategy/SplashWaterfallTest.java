/*
 * Tests splash loading through SplashLoader's waterfall. Each test first runs initCore; the CSJ
 * test then runs init again with its own app id. A test builds a placement with id "1", loads it
 * under its own loader key, and waits for the fill or the failure. Some tests also show the splash
 * in a FrameLayout on a Robolectric activity and wait for onShow. The filling cases cover a GDT
 * unit reached after a no-fill unit, a CSJ unit and a BAIDU unit; a placement whose only unit gets
 * no fill is expected to fail with code 501.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashEventListener;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A splash placement loads through the waterfall (GDT unit) and shows; a no-fill unit fails the placement. */
@RunWith(RobolectricTestRunner.class)
public class SplashWaterfallTest {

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

    /**
     * Runs before each test, so the CSJ test's own init comes after this one.
     */
    @Before
    public void setUp() {
        AdTestSupport.initCore();
    }

    @Test
    public void fillLoadsTheSecondUnitAfterANoFillAndShows() throws Exception {
        // The first unit, "nofill_splash", is expected to get no fill, and the waterfall then
        // moves on to the second unit. So the filled unit must be gdt_splash_1, not the first
        // unit.
        AdPlacement placement = AdTestSupport.placement("1", 1,
                AdTestSupport.unit(AdProviderType.GDT, "nofill_splash", 0),
                AdTestSupport.unit(AdProviderType.GDT, "gdt_splash_1", 0));
        Result result = new Result();
        SplashLoader loader = SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "1", "splash_fill");
        loader.loadAd(RuntimeEnvironment.getApplication(), placement, new AdParam.Splash(), result, false);

        assertTrue(AdTestSupport.await(() -> result.unit != null || result.error != null));
        assertNotNull("error: " + result.error, result.unit);
        assertEquals("gdt_splash_1", result.unit.getUnitId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        boolean[] shown = {false};
        // Returns true only when the loader has a filled ad to show in the container.
        boolean ok = loader.showSplash(activity, container, new SplashEventListener() {
            @Override public void onSkip(BAdInfo info) { }
            @Override public void onTimeOver(BAdInfo info) { }
            @Override public void onShow(BAdInfo info) { shown[0] = true; }
            @Override public void onClick(BAdInfo info) { }
            @Override public void onClose(BAdInfo info) { }
            @Override public void onRenderFail(BAdInfo info, AdError error) { }
        });
        assertTrue(ok);
        assertTrue(AdTestSupport.await(() -> shown[0]));
        // After onShow, the container is expected to hold exactly one child, the splash view.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void csjSplashFillsAndShowsItsView() throws Exception {
        com.ralbetec.jalnoren.ad.core.AdConfig config = new com.ralbetec.jalnoren.ad.core.AdConfig();
        config.setCsjAppId("stub-csj-app");
        com.ralbetec.jalnoren.ad.core.JalnoRenAd.getInstance().init(RuntimeEnvironment.getApplication(), config);
        AdPlacement placement = AdTestSupport.placement("1", 1,
                AdTestSupport.unit(AdProviderType.CSJ, "csj_splash_1", 0));
        Result result = new Result();
        SplashLoader loader = SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "1", "splash_csj");
        loader.loadAd(RuntimeEnvironment.getApplication(), placement, new AdParam.Splash(), result, false);
        assertTrue(AdTestSupport.await(() -> result.unit != null || result.error != null));
        assertNotNull("error: " + result.error, result.unit);
        assertEquals(AdProviderType.CSJ, result.unit.getAdProviderType());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Unlike the first test, this container is attached to the activity before showing, and
        // the test then checks only that onShow arrives.
        activity.setContentView(container);
        boolean[] shown = {false};
        assertTrue(loader.showSplash(activity, container, new SplashEventListener() {
            @Override public void onSkip(BAdInfo info) { }
            @Override public void onTimeOver(BAdInfo info) { }
            @Override public void onShow(BAdInfo info) { shown[0] = true; }
            @Override public void onClick(BAdInfo info) { }
            @Override public void onClose(BAdInfo info) { }
            @Override public void onRenderFail(BAdInfo info, AdError error) { }
        }));
        assertTrue(AdTestSupport.await(() -> shown[0]));
    }

    @Test
    public void baiduSplashFills() throws Exception {
        // Relies only on setUp's initCore and checks the fill alone, without showing.
        AdPlacement placement = AdTestSupport.placement("1", 1,
                AdTestSupport.unit(AdProviderType.BAIDU, "baidu_splash_1", 0));
        Result result = new Result();
        SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "1", "splash_baidu")
                .loadAd(RuntimeEnvironment.getApplication(), placement, new AdParam.Splash(), result, false);
        assertTrue(AdTestSupport.await(() -> result.unit != null || result.error != null));
        assertNotNull("error: " + result.error, result.unit);
        assertEquals("baidu_splash_1", result.unit.getUnitId());
    }

    @Test
    public void noFillFailsThePlacementWith501() throws Exception {
        // With its single unit getting no fill, the waterfall has nothing left to try, and the
        // placement is expected to fail with code 501.
        AdPlacement placement = AdTestSupport.placement("1", 1,
                AdTestSupport.unit(AdProviderType.GDT, "nofill_splash", 0));
        Result result = new Result();
        SplashLoader.getInstance(RuntimeEnvironment.getApplication(), "1", "splash_nofill")
                .loadAd(RuntimeEnvironment.getApplication(), placement, new AdParam.Splash(), result, false);

        assertTrue(AdTestSupport.await(() -> result.unit != null || result.error != null));
        assertNotNull(result.error);
        assertEquals("501", result.error.getCode());
    }
}
