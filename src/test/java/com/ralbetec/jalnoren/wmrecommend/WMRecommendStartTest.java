package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.stubserver.RecommendEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** F1: the app sets up the recommend SDK when its SDKs start; without a baby birthday only all-age items come. */
@RunWith(RobolectricTestRunner.class)
public class WMRecommendStartTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void sdkSetUpAtStartAndAsksForAllAgesWithoutBirthday() throws Exception {
        assertFalse(WMRCoreImpl.getInstance().isInit());
        server = StubServer.start();
        RecommendEndpoints.putApp(server.store(), "{appID:1,packageNameKey:'com.other.all',appName:'All',"
                + "logoUrl:{url:'" + server.baseUrl() + "AppPromote/res/all.png',materialID:7}}");
        RecommendEndpoints.putApp(server.store(), "{appID:2,packageNameKey:'com.other.three',appName:'Three',minAge:3,"
                + "logoUrl:{url:'" + server.baseUrl() + "AppPromote/res/three.png',materialID:8}}");
        RecommendEndpoints.putPlace(server.store(), 10008, "{showTimes:2,imageTypeList:[3],recommends:["
                + "{ident:'b1',appID:1,updateTime:5},{ident:'b2',appID:2,updateTime:5}]}");

        AppModuleManager.get().initSDK();
        assertTrue(WMRCoreImpl.getInstance().isInit());

        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(10008);
        place.setImageType(3);
        place.setPageCodeStr("home");
        place.setProcessNumber(2);
        final List<RecommendsData> got = new ArrayList<>();
        final String[] failed = {null};
        WMRCoreManager.getInstance().getData(place, new IGetDataCallback() {
            @Override
            public void fail(int code, String msg) {
                failed[0] = code + " " + msg;
            }

            @Override
            public void success(List<RecommendsData> list) {
                got.addAll(list);
            }
        });
        for (int i = 0; i < 500 && got.isEmpty() && failed[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(null, failed[0]);
        assertEquals(1, got.size());
        assertEquals("com.other.all", got.get(0).getRecommendsBean().getPackageNameKey());
    }
}
