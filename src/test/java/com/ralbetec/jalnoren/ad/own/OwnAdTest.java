/*
 * Builds house-ad placements as JSON, loads them through SplashLoader and shows the splash in a
 * container on a plain activity set as the app's main activity. A tap on the ad's button starts
 * VerifyActivity on that page. The test opens VerifyActivity and either closes it or solves its
 * sum, then checks that only a solved gate sends the click to the stub, fires onClick and opens
 * the ad's web page. loadAndShow must run before tap and answerGate, because it sets activity and
 * container. The other tests check that an ad at its click cap is skipped and how materials are
 * picked.
 */
package com.ralbetec.jalnoren.ad.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.adbase.splash.render.SplashThirdRenderView;

import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.material.MaterialSelector;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashEventListener;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.splash.SplashLoader;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * House ads load as a splash unit, pick among their ads by caps and weight, and ask the parent
 * (the app's parental gate) before a click, through the app's own click handling; a closed gate
 * records no click.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {
    private StubServer server;
    private Activity activity;
    private ViewGroup container;
    /**
     * Counts onClick calls from the splash listener during the test.
     */
    private int clicks;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // SDK init: the ad base plugin hands the ad core the app's config and click callback
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one AdOwnData JSON object. Gson.toJson of the adConfig string quotes and escapes it,
     * so adConfig arrives as a JSON string and not as an object. clickUrl points at the stub's
     * own/click with a {_Package_} placeholder and the ad id. materialVerticalConfig is a JSON
     * string listing one material at the stub's a.png.
     */
    private String ownAd(int adID, int weight, int clickCap, String invokeType, String adConfig, int showCheck) {
        return "{\"adID\":" + adID + ",\"weight\":" + weight + ",\"deviceClickCount\":" + clickCap
                + ",\"title\":\"t" + adID + "\",\"invokeTypeCode\":\"" + invokeType + "\",\"adConfig\":" + new com.google.gson.Gson().toJson(adConfig)
                + ",\"isShowCheck\":" + showCheck + ",\"audioDuration\":-1"
                + ",\"clickUrl\":\"" + System.getProperty(StubServer.PROPERTY) + "own/click?pkg={_Package_}&ad=" + adID + "\""
                + ",\"materialVerticalConfig\":\"{\\\"list\\\":[{\\\"materialID\\\":7,\\\"materialUrl\\\":\\\"" + server.baseUrl() + "a.png\\\"}]}\"}";
    }

    private AdPlacement placement(String id, String... ads) {
        AdPlacement.AdUnit unit = AdTestSupport.unit(AdProviderType.OWN, "own_1", 0);
        // Gson parses the joined ads as an array of AdOwnData, which becomes the unit's ad list.
        unit.setAdOwnDataList(Arrays.asList(new com.google.gson.Gson().fromJson("[" + String.join(",", ads) + "]",
                AdPlacement.AdUnit.AdOwnData[].class)));
        return AdTestSupport.placement(id, 1, unit);
    }

    /** Loads and shows the placement's splash; the id of the ad shown. */
    private int loadAndShow(String placementId, AdPlacement placement) throws Exception {
        // One-element arrays let the anonymous callbacks hand their results back.
        AdNativeBean[] loaded = {null};
        AdError[] error = {null};
        AdParam.Splash param = new AdParam.Splash();
        param.setDefaultBaseNativeView(new SplashThirdRenderView());
        SplashLoader loader = SplashLoader.getInstance(RuntimeEnvironment.getApplication(), placementId, "own_" + placementId);
        loader.loadAd(RuntimeEnvironment.getApplication(), placement, param, new SplashLoadCallback() {
            @Override public void onFail(AdError e) { error[0] = e; }
            @Override public void onLoad(AdParam.Base p, AdPlacement.AdUnit u, List<AdNativeBean> beans) { loaded[0] = beans.get(0); }
            @Override public void onTimeout(String requestId) { }
        }, false);
        // Waits for either outcome; the next assertion carries the error in its message when
        // loading failed.
        assertTrue(AdTestSupport.await(() -> loaded[0] != null || error[0] != null));
        assertNotNull("error: " + error[0], loaded[0]);
        // the game's page
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The gate is started on this page, where tap and answerGate look for it.
        App.get().mainActivity = activity;
        container = new FrameLayout(activity);
        activity.setContentView(container);
        boolean[] shown = {false};
        assertTrue(loader.showSplash(activity, container, new SplashEventListener() {
            @Override public void onSkip(BAdInfo info) { }
            @Override public void onTimeOver(BAdInfo info) { }
            @Override public void onShow(BAdInfo info) { shown[0] = true; }
            @Override public void onClick(BAdInfo info) { clicks++; }
            @Override public void onClose(BAdInfo info) { }
            @Override public void onRenderFail(BAdInfo info, AdError e) { }
        }));
        assertTrue(AdTestSupport.await(() -> shown[0]));
        // The id of the ad the loaded bean carries, which is the one shown.
        return ((AdPlacement.AdUnit.AdOwnData) loaded[0].getContent().getObject()).adID;
    }

    private void tap() throws Exception {
        // the user looks at the ad for a moment first (a tap within a second of the last is taken
        // for a repeat, and the gate drops a call within 800 ms of the last)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1000);
        // Clicks the rendered button, then waits until something has been started on the page;
        // answerGate checks what it was.
        container.findViewById(com.jalnoren.plugin.adbase.R.id.tv_btn).performClick();
        AdTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** The app's parental gate for the click: answered right, or closed. */
    private void answerGate(boolean right) throws Exception {
        // Takes the started intent off the queue, so the next one read is the web page opened
        // after the click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), started.getComponent().getClassName());
        VerifyActivity form = Robolectric.buildActivity(VerifyActivity.class, started).setup().get();
        if (!right) {
            form.findViewById(R.id.iv_verify_close).performClick();
            return;
        }
        // Strips " = ?" and splits on spaces into operand, operator and operand. For "3 × 4 = ?"
        // this gives 12; any operator other than × is treated as addition.
        String[] q = ((TextView) form.findViewById(R.id.tv_question)).getText().toString().replace(" = ?", "").split(" ");
        int value = q[1].equals("×") ? Integer.parseInt(q[0]) * Integer.parseInt(q[2]) : Integer.parseInt(q[0]) + Integer.parseInt(q[2]);
        // Clicks the first of the three answers whose number equals the value; if none does,
        // nothing is clicked.
        for (int id : new int[]{R.id.btn_answer_0, R.id.btn_answer_1, R.id.btn_answer_2}) {
            TextView button = form.findViewById(id);
            if (Integer.parseInt(button.getText().toString()) == value) {
                button.performClick();
                return;
            }
        }
    }

    @Test
    public void theClickWaitsForTheParentCheck() throws Exception {
        // Ad 5 opens a web page on click and has isShowCheck set to 1, which is what puts the gate
        // in front of the click.
        loadAndShow("17", placement("17", ownAd(5, 1, 0, "OpenWeb", "{\"link\":\"https://example.org/p\",\"title\":\"P\"}", 1)));
        // the parent closes the gate: no click
        tap();
        answerGate(false);
        assertEquals(0, clicks);
        // After the closed gate, the limit manager answers false for ad 5 on placement 17.
        assertFalse(OwnAdLimitManager.getInstance().isOwnAdClickInLimit(RuntimeEnvironment.getApplication(), "17", 5, 1));

        // The 2 s idle and 1 s sleep inside tap keep this tap clear of both the repeat-tap and
        // gate intervals.
        tap();
        answerGate(true);
        // A solved gate sends exactly one request to own/click, with the placeholder replaced by
        // the app's package name.
        assertTrue(AdTestSupport.await(() -> !server.store().requests("own/click").isEmpty()));
        assertEquals(1, server.store().requests("own/click").size());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), server.store().requests("own/click").get(0).param("pkg"));
        assertEquals(1, clicks);
        // The OpenWeb click then starts the web page with the ad's link as its URL extra.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/p", page.getStringExtra(BaseUnifyWebViewActivity.EXTRA_URL));
    }

    @Test
    public void anAdAtItsClickCapIsPassedOverForTheOther() throws Exception {
        // One saved click puts ad 8, whose cap is 1, at its cap. Despite a weight of 1000 against
        // 1, it is passed over, so ad 9 is shown. Five loads in a row show this is not a matter of
        // the weighted draw.
        OwnAdLimitManager.getInstance().saveOwnAdClick(RuntimeEnvironment.getApplication(), "19", 8);
        for (int i = 0; i < 5; i++) {
            assertEquals(9, loadAndShow("19", placement("19",
                    ownAd(8, 1000, 1, "NoOperate", "{}", 0), ownAd(9, 1, 0, "NoOperate", "{}", 0))));
        }
    }

    @Test
    public void materialStrategyTwoTakesTheSmallestValueFirstOnATie() {
        AdOwnMaterialConfig a = material(1, 5), b = material(2, 3), c = material(3, 3);
        // Values 5, 3 and 3: strategy 2 takes the smallest, 3, and of the tied b and c returns b,
        // the earlier one, with id 2.
        assertEquals(2, MaterialSelector.selectMaterial(2, Arrays.asList(a, b, c)).materialID);
        // An empty list gives null, and a single material is returned even when its value is 0.
        assertNull(MaterialSelector.selectMaterial(3, new ArrayList<>()));
        AdOwnMaterialConfig zero = material(4, 0);
        assertEquals(4, MaterialSelector.selectMaterial(3, Collections.singletonList(zero)).materialID);
    }

    /**
     * Sets only the id and the value, the fields the selector is given here.
     */
    private static AdOwnMaterialConfig material(int id, int value) {
        AdOwnMaterialConfig m = new AdOwnMaterialConfig();
        m.materialID = id;
        m.materialValue = value;
        return m;
    }
}
