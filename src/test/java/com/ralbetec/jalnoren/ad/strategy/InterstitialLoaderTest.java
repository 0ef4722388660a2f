/*
 * Runs interstitial placements through InterstitialAdLoader end to end, once with a GDT unit and
 * once with a KS unit. Each test sets up the core SDK with the app id for its source, builds a
 * one-unit placement with id "2" and format 2, and passes it to loadShowClose. That helper loads
 * the placement on a Robolectric activity, checks the filled unit id, shows the ad and closes it,
 * waiting for each event before taking the next step.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.interstitial.InterstitialAdLoader;
import com.ralbetec.jalnoren.ad.strategy.interstitial.InterstitialEventListener;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Interstitial placements load through InterstitialAdLoader with the GDT and the
 * Kuaishou sources, show, and close.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {

    /**
     * Records only show and close, the two events that loadShowClose waits on after show and after
     * closeAfterShow.
     */
    static class Events implements InterstitialEventListener {
        boolean shown;
        boolean closed;

        @Override public void onShow(BAdInfo info) { shown = true; }
        @Override public void onClick(BAdInfo info) { }
        @Override public void onClose(BAdInfo info) { closed = true; }
        @Override public void onRenderFail(BAdInfo info, AdError error) { }
    }

    /**
     * Calls must come in order: show only after onLoad has given the expected unit, and
     * closeAfterShow only once onShow has arrived. Each step is awaited before the next one
     * starts.
     */
    private void loadShowClose(String key, AdPlacement placement, String expectedUnit) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous listener store results that the await lambdas read,
        // because captured locals must be effectively final.
        AdPlacement.AdUnit[] loaded = {null};
        AdError[] failed = {null};
        InterstitialAdLoader loader = InterstitialAdLoader.obtain(activity, placement.getPlacementId(), key);
        loader.loadAd(activity, placement, new AdParam.Interstitial(), new AdLoadListener() {
            @Override public void onAutoRefreshLoad() { }
            @Override public void onLoad(AdParam.Base param, AdPlacement.AdUnit unit, List<AdNativeBean> list) { loaded[0] = unit; }
            @Override public void onFail(AdError error) { failed[0] = error; }
        }, false);
        assertTrue(AdTestSupport.await(() -> loaded[0] != null || failed[0] != null));
        // The error goes into the message, so a failed load reports its cause instead of a bare
        // null.
        assertNotNull("error " + failed[0], loaded[0]);
        assertEquals(expectedUnit, loaded[0].getUnitId());

        Events events = new Events();
        // show returns true here only if the loaded ad is actually presented on the activity.
        assertTrue(loader.show(activity, events));
        assertTrue(AdTestSupport.await(() -> events.shown));
        loader.closeAfterShow(activity);
        assertTrue(AdTestSupport.await(() -> events.closed));
    }

    @Test
    public void gdtInterstitialLoadsShowsAndCloses() throws Exception {
        // initCore sets only the GDT app id, which matches the app id of the unit built below.
        AdTestSupport.initCore();
        loadShowClose("inter_gdt", AdTestSupport.placement("2", 2,
                AdTestSupport.unit(AdProviderType.GDT, "gdt_inter_1", 0)), "gdt_inter_1");
    }

    @Test
    public void kuaishouInterstitialLoadsShowsAndCloses() throws Exception {
        // Builds its own config with only a KS app id instead of using initCore, and runs init
        // again on the JalnoRenAd singleton.
        AdConfig config = new AdConfig();
        config.setKsAppId("stub-ks-app");
        JalnoRenAd.getInstance().init(RuntimeEnvironment.getApplication(), config);
        AdPlacement placement = AdTestSupport.placement("2", 2,
                AdTestSupport.unit(AdProviderType.KS, "9000123", 0));
        loadShowClose("inter_ks", placement, "9000123");
    }
}
