package com.ralbetec.jalnoren.membercenter;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.jalnoren.plugin.membercenter.impl.MemberCenterPayImpl;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.VipPackageRepository;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * D5: in the running app the member center's plans come from the pay server through the plugin's
 * pay interface (MemberCenterPayImpl -> the pay business the app's start set up).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPlansTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).getClass();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plansAreTheServersPackages() throws Exception {
        server.store().put("pay:packages", "[{\"packageID\":12,\"name\":\"年卡\",\"price\":\"198\",\"subscribeType\":0}]");
        PayInterfaceDelegate.setPayInterface(new MemberCenterPayImpl());
        List<Boolean> results = new ArrayList<>();
        VipPackageRepository.getInstance().loadVipPackage(results::add, true);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("[true]", results.toString());
        List<VipPackageInfoBean> plans = VipPackageRepository.getInstance().getPackageInfos();
        assertEquals(1, plans.size());
        assertEquals("年卡", plans.get(0).getName());
    }
}
