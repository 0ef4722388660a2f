package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * At SDK init the ad base plugin sets up the ad SDK and fetches the placements from the
 * strategy server; isAdCanLoad then follows the server's config.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBaseBootstrapTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AdEndpoints.putPlacement(server.store(), "{placementId:'21',format:2,adUnitList:[{unitId:'gdt_inter_1',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
        AdEndpoints.putPlacement(server.store(), "{placementId:'66',format:4,adUnitList:[]}");
        AdEndpoints.putPlacement(server.store(), "{placementId:'67',format:4,showAdAfteractivatedMinite:30,"
                + "adUnitList:[{unitId:'gdt_native_1',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sdkInitFetchesPlacementsAndIsAdCanLoadFollowsThem() throws Exception {
        assertFalse(AdBasePao.isAdCanLoad(21));
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();

        assertTrue("placements fetched", AdTestSupport.await(() -> AdBasePao.isAdCanLoad(21)));
        // Not in the config.
        assertFalse(AdBasePao.isAdCanLoad(17));
        // In the config with no ad source.
        assertFalse(AdBasePao.isAdCanLoad(66));
        // Held back for the first 30 minutes after the first activation.
        assertFalse(AdBasePao.isAdCanLoad(67));
    }
}
