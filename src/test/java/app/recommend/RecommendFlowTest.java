package app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jalnoren.stubserver.RecommendEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** F1: a place's items fetched from the server, filtered, their pictures downloaded, shown and clicked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendFlowTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        String res = server.baseUrl() + "AppPromote/res/";
        RecommendEndpoints.putApp(server.store(), "{appID:1,packageNameKey:'com.other.one',appName:'One',minAge:3,maxAge:6,"
                + "logoUrl:{url:'" + res + "one.png',materialID:7},marketPackageNameData:'[{marketCode:\"com.huawei.appmarket\",pkName:\"com.other.one.huawei\"}]'}");
        RecommendEndpoints.putApp(server.store(), "{appID:2,packageNameKey:'" + app.getPackageName() + "',appName:'Self',"
                + "logoUrl:{url:'" + res + "self.png',materialID:8}}");
        RecommendEndpoints.putApp(server.store(), "{appID:3,packageNameKey:'com.other.teen',appName:'Teen',minAge:12,"
                + "logoUrl:{url:'" + res + "teen.png',materialID:9}}");
        RecommendEndpoints.putPlace(server.store(), 10007, "{showTimes:2,imageTypeList:[3],recommends:["
                + "{ident:'a1',appID:1,updateTime:5},{ident:'a2',appID:2,updateTime:5},{ident:'a3',appID:3,updateTime:5}]}");
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        shadowOf(app.getPackageManager()).installPackage(market);
        WMRConfig config = new WMRConfig();
        config.setContext(app);
        config.setCallback(new WMRConfig.ICallback() {
            @Override
            public String getAdAge() {
                return "4";
            }

            @Override
            public void updateUiData(Map<String, String> map) {
            }
        });
        WMRCoreManager.getInstance().init(config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void fetchFilterShowAndClick() throws Exception {
        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(10007);
        place.setImageType(3);
        place.setPageCodeStr("companion");
        place.setProcessNumber(3);
        final List<RecommendsData> got = new ArrayList<>();
        WMRCoreManager.getInstance().getData(place, new IGetDataCallback() {
            @Override
            public void fail(int code, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void success(List<RecommendsData> list) {
                got.addAll(list);
            }
        });
        await(() -> !got.isEmpty());
        // The app itself and the app for older children are not offered.
        assertEquals(1, got.size());
        RecommendsData item = got.get(0);
        assertEquals("com.other.one", item.getRecommendsBean().getPackageNameKey());
        assertTrue(new File(item.getRecommendsBean().getLocalImagePath()).isFile());

        item.getIRecommendsAppCallback().onShow(item.getRecommendsBean());
        final int[] state = {0};
        item.getIRecommendsAppCallback().onClick(item.getRecommendsBean(), new IClickActionCallback() {
            @Override
            public void actionState(int s, Map<String, String> map) {
                state[0] = s;
                assertEquals("com.huawei.appmarket", map.get("marketTag"));
            }

            @Override
            public boolean filterCallback() {
                return false;
            }
        });
        assertEquals(1, state[0]);
        item.getIRecommendsAppCallback().next();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("com.huawei.appmarket", intent.getPackage());
        assertEquals("appmarket://details?id=com.other.one.huawei", intent.getDataString());

        String key = "recommend:stats:" + item.getRecommendsBean().getStatsKey();
        await(() -> server.store().getString(key, "").contains("\"market\":1")
                && server.store().getString(key, "").contains("\"click\":1"));
        assertTrue(server.store().getString(key, "").contains("\"view\":1"));
    }
}
