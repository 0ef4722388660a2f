/*
 * Checks that the strategy module fetches placement configs from a local stub server, keeps only
 * those for the configured channel, converts their config values, and gives the same placements
 * back through getLastAds. Each test starts a fresh StubServer and initializes JalnoRenAdStrategy
 * with channel "test" before it runs, and stops the server afterwards. A test fills the server's
 * store, calls getAds with a recording listener, and polls with AdTestSupport.await until that
 * listener holds either a result or an error.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.stubserver.AdEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The placement config comes from the strategy server, is kept, and answers getLastAds. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigFetchTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees a store holding only what that
     * test puts in it.
     */
    private StubServer server;

    /**
     * Records whichever callback arrives. While adMap and error are both null, the request is
     * still pending, which is the condition every await here polls.
     */
    static class Result implements BAdConfigsListener {
        Map<Integer, BPlacementConfig> adMap;
        Map<Integer, AdPlacement> placements;
        AdError error;

        @Override public void success(Map<Integer, BPlacementConfig> a, Map<Integer, AdPlacement> p) { adMap = a; placements = p; }
        @Override public void onFail(AdError e) { error = e; }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AdConfig config = new AdConfig();
        config.setChannel("test");
        // Runs after the server has started, and sets the channel that decides which stored
        // placements the first test gets back.
        JalnoRenAdStrategy.init(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getAdsReadsPlacementsForTheChannelAndKeepsThem() throws Exception {
        AdEndpoints.putPlacement(server.store(), "{placementId:'1',format:1,showAdAfteractivatedMinite:0,"
                + "configValue:'{\"arouseTime\":30,\"fillStyle\":2}',adUnitList:[{unitId:'gdt_splash_1',adProviderType:'GDT'}]}");
        // Placement 17 lists only the channel "other", so with the channel set to "test" it is
        // expected to be missing. That leaves placement 1 alone, hence the expected map size of 1.
        AdEndpoints.putPlacement(server.store(), "{placementId:'17',format:0,channels:['other'],adUnitList:[]}");

        Result result = new Result();
        JalnoRenAdStrategy.getAds(RuntimeEnvironment.getApplication(), result);
        assertTrue(AdTestSupport.await(() -> result.adMap != null || result.error != null));
        assertNotNull("error " + result.error, result.adMap);
        assertEquals(1, result.adMap.size());
        BPlacementConfig splash = result.adMap.get(1);
        assertFalse(splash.isEmptyAdSource);
        // arouseTime 30 in the configValue JSON is expected as 30000, so the stored value is the
        // seconds multiplied by 1000.
        assertEquals(30000, splash.splashArouseTime);
        assertEquals(2, splash.splashFillStyle);
        assertEquals("gdt_splash_1", result.placements.get(1).getAdUnitList().get(0).getUnitId());

        Result last = new Result();
        // getLastAds is expected to answer with the same placement ids that the getAds call before
        // it delivered.
        JalnoRenAdStrategy.getLastAds(RuntimeEnvironment.getApplication(), last);
        assertTrue(AdTestSupport.await(() -> last.adMap != null || last.error != null));
        assertEquals(result.adMap.keySet(), last.adMap.keySet());
    }

    @Test
    public void serverRefusalIsAFailure() throws Exception {
        // Stores "off" under "ad:app:" plus the package name. With this entry, getAds is expected
        // to fail with platform code "1" instead of delivering a map.
        server.store().put("ad:app:" + RuntimeEnvironment.getApplication().getPackageName(), "off");
        Result result = new Result();
        JalnoRenAdStrategy.getAds(RuntimeEnvironment.getApplication(), result);
        assertTrue(AdTestSupport.await(() -> result.adMap != null || result.error != null));
        assertNotNull(result.error);
        assertEquals("1", result.error.getPlatformCode());
    }
}
