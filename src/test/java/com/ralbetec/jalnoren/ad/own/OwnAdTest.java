package com.ralbetec.jalnoren.ad.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.material.MaterialSelector;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashEventListener;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** C5: house ads load as a splash unit, pick among their ads by caps and weight, and ask the parent before a click. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {
    private StubServer server;
    private final List<String> calls = new ArrayList<>();
    private AdConfig.IDialogCallBack parentCheck;
    private View clickView;

    class ClickRecorder implements AdConfig.IApiClickCallBack {
        @Override public void showParentCheck(int placementId, int adID, AdConfig.IDialogCallBack cb) { calls.add("check:" + adID); parentCheck = cb; }
        @Override public void toAppBusiness(AdConfig.DeepLinkBean bean, AdConfig.IDeepLinkBack back) { calls.add("business:" + bean.deeplink); }
        @Override public void toApplet(int p, int a, int t, String u, String path, AdConfig.IToAppletCallBack cb) { calls.add("applet"); }
        @Override public void toMarket(int p, int a, String pkg, String t, String url, AdConfig.IToMarketCallBack cb) { calls.add("market:" + pkg); }
        @Override public void toCommonWebView(String p, AdProviderType type, String a, String t, String url, boolean l, boolean s) { }
        @Override public void toWebView(int p, int adID, String title, String url, boolean l, boolean s, String tag) { calls.add("web:" + adID + ":" + url); }
        @Override public void closeDownloadDialog(int id) { }
        @Override public void showDownloadDialog(int id) { }
        @Override public AdMediaBean getAdMediaBean(int placementId) { return null; }
    }

    /** The app's view of an own ad: its root is the click target. */
    class TestView extends BaseNativeView {
        @Override public List<View> getClickViewList() { clickView = rootView; return Collections.singletonList(rootView); }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AdConfig config = new AdConfig();
        config.setApiClickCallBack(new ClickRecorder());
        JalnoRenAd.getInstance().init(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String ownAd(int adID, int weight, int clickCap, String invokeType, String adConfig, int showCheck) {
        return "{\"adID\":" + adID + ",\"weight\":" + weight + ",\"deviceClickCount\":" + clickCap
                + ",\"title\":\"t" + adID + "\",\"invokeTypeCode\":\"" + invokeType + "\",\"adConfig\":" + new com.google.gson.Gson().toJson(adConfig)
                + ",\"isShowCheck\":" + showCheck + ",\"audioDuration\":-1"
                + ",\"clickUrl\":\"" + System.getProperty(StubServer.PROPERTY) + "own/click?pkg={_Package_}&ad=" + adID + "\""
                + ",\"materialVerticalConfig\":\"{\\\"list\\\":[{\\\"materialID\\\":7,\\\"materialUrl\\\":\\\"http://127.0.0.1/a.png\\\"}]}\"}";
    }

    private AdPlacement placement(String id, String... ads) {
        AdPlacement.AdUnit unit = AdTestSupport.unit(AdProviderType.OWN, "own_1", 0);
        unit.setAdOwnDataList(Arrays.asList(new com.google.gson.Gson().fromJson("[" + String.join(",", ads) + "]",
                AdPlacement.AdUnit.AdOwnData[].class)));
        return AdTestSupport.placement(id, 1, unit);
    }

    /** Loads and shows the placement's splash; the id of the ad shown. */
    private int loadAndShow(String placementId, AdPlacement placement) throws Exception {
        AdNativeBean[] loaded = {null};
        AdError[] error = {null};
        AdParam.Splash param = new AdParam.Splash();
        param.setDefaultBaseNativeView(new TestView());
        SplashLoader loader = SplashLoader.getInstance(RuntimeEnvironment.getApplication(), placementId, "own_" + placementId);
        loader.loadAd(RuntimeEnvironment.getApplication(), placement, param, new SplashLoadCallback() {
            @Override public void onFail(AdError e) { error[0] = e; }
            @Override public void onLoad(AdParam.Base p, AdPlacement.AdUnit u, List<AdNativeBean> beans) { loaded[0] = beans.get(0); }
            @Override public void onTimeout(String requestId) { }
        }, false);
        assertTrue(AdTestSupport.await(() -> loaded[0] != null || error[0] != null));
        assertNotNull("error: " + error[0], loaded[0]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        boolean[] shown = {false};
        assertTrue(loader.showSplash(activity, container, new SplashEventListener() {
            @Override public void onSkip(BAdInfo info) { }
            @Override public void onTimeOver(BAdInfo info) { }
            @Override public void onShow(BAdInfo info) { shown[0] = true; }
            @Override public void onClick(BAdInfo info) { calls.add("clicked"); }
            @Override public void onClose(BAdInfo info) { }
            @Override public void onRenderFail(BAdInfo info, AdError e) { calls.add("renderFail:" + e); }
        }));
        assertTrue(AdTestSupport.await(() -> shown[0]));
        return ((AdPlacement.AdUnit.AdOwnData) loaded[0].getContent().getObject()).adID;
    }

    private void tap() throws Exception {
        clickView.performClick();
        AdTestSupport.await(() -> false);
    }

    @Test
    public void parentCheckComesBeforeTheClickAndItsTracking() throws Exception {
        loadAndShow("17", placement("17", ownAd(5, 1, 0, "OpenWeb", "{\"link\":\"https://example.org/p\",\"title\":\"P\"}", 1)));
        tap();
        assertEquals(Collections.singletonList("check:5"), calls);
        assertTrue(server.store().requests("own/click").isEmpty());

        parentCheck.onConfirm(true);
        for (int i = 0; i < 200 && server.store().requests("own/click").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, server.store().requests("own/click").size());
        assertEquals(Arrays.asList("check:5", "web:5:https://example.org/p", "clicked"), calls);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), server.store().requests("own/click").get(0).param("pkg"));
    }

    @Test
    public void aFailedParentCheckRecordsNoClick() throws Exception {
        loadAndShow("18", placement("18", ownAd(6, 1, 0, "OpenWeb", "{\"link\":\"https://example.org/q\"}", 1)));
        tap();
        parentCheck.onConfirm(false);
        AdTestSupport.await(() -> false);
        assertEquals(Collections.singletonList("check:6"), calls);
        assertFalse(OwnAdLimitManager.getInstance().isOwnAdClickInLimit(RuntimeEnvironment.getApplication(), "18", 6, 1));
    }

    @Test
    public void anAdAtItsClickCapIsPassedOverForTheOther() throws Exception {
        OwnAdLimitManager.getInstance().saveOwnAdClick(RuntimeEnvironment.getApplication(), "19", 8);
        for (int i = 0; i < 5; i++) {
            assertEquals(9, loadAndShow("19", placement("19",
                    ownAd(8, 1000, 1, "NoOperate", "{}", 0), ownAd(9, 1, 0, "NoOperate", "{}", 0))));
        }
    }

    @Test
    public void noOperateSkipsTheParentCheckAndReportsNoClick() throws Exception {
        loadAndShow("20", placement("20", ownAd(10, 1, 0, "NoOperate", "{}", 1)));
        tap();
        assertTrue(calls.isEmpty());
        assertTrue(OwnAdLimitManager.getInstance().isOwnAdClickInLimit(RuntimeEnvironment.getApplication(), "20", 10, 1));
    }

    @Test
    public void businessClickOpensTheDeeplinkAndReportsTheClick() throws Exception {
        loadAndShow("21", placement("21", ownAd(11, 1, 0, "Business", "{\"deeplink\":\"app://page/1\"}", 0)));
        tap();
        assertEquals(Arrays.asList("business:app://page/1", "clicked"), calls);
    }

    @Test
    public void materialStrategyTwoTakesTheSmallestValueFirstOnATie() {
        AdOwnMaterialConfig a = material(1, 5), b = material(2, 3), c = material(3, 3);
        assertEquals(2, MaterialSelector.selectMaterial(2, Arrays.asList(a, b, c)).materialID);
        assertNull(MaterialSelector.selectMaterial(3, new ArrayList<>()));
        AdOwnMaterialConfig zero = material(4, 0);
        assertEquals(4, MaterialSelector.selectMaterial(3, Collections.singletonList(zero)).materialID);
    }

    private static AdOwnMaterialConfig material(int id, int value) {
        AdOwnMaterialConfig m = new AdOwnMaterialConfig();
        m.materialID = id;
        m.materialValue = value;
        return m;
    }
}
