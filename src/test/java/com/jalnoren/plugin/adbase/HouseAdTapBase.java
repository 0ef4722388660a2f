/*
 * Shared setup for house-ad tap tests, where setUp gives each test a fresh StubServer. showAndTap
 * stores a splash placement holding one OWN ad with the caller's invoke type and adConfig, then
 * initializes the SDK and waits for the splash to load. It then shows the splash on a new game
 * activity and clicks the ad's button. Subclasses inspect what the click did through server and
 * game, so showAndTap must run before either is read for results.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.adbase.splash.SplashHelper;
import com.jalnoren.stubserver.AdEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.ad.strategy.AdTestSupport;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/** A house ad shown as the splash (placement 1) on the game's page and tapped: the app's own click handling runs. */
public abstract class HouseAdTapBase {
    /**
     * Replaced in each setUp; subclasses build ad links from its baseUrl so that taps reach this
     * server.
     */
    protected StubServer server;
    /**
     * The activity the splash is shown on, also made App's mainActivity; subclasses read started
     * activities and system services from it.
     */
    protected Activity game;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** SDK init fetches the splash placement with this one house ad; the game's page shows it and the user taps it. */
    protected void showAndTap(String invokeType, String adConfig) throws Exception {
        // adConfig and the material config are passed through Gson toJson, so each is embedded as
        // an escaped JSON string value inside the placement. The single material's image URL
        // points at a.png on this server.
        AdEndpoints.putPlacement(server.store(), "{placementId:'1',format:1,adUnitList:[{unitId:'own_1',adProviderType:'OWN',"
                + "adOwnDataList:[{adID:5,weight:1,title:'t5',isShowCheck:0,audioDuration:-1,invokeTypeCode:'" + invokeType + "',"
                + "adConfig:" + new com.google.gson.Gson().toJson(adConfig) + ",materialVerticalConfig:"
                + new com.google.gson.Gson().toJson("{\"list\":[{\"materialID\":7,\"materialUrl\":\"" + server.baseUrl() + "a.png\"}]}") + "}]}]}");
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        AppModuleManager.get().initSDK();
        assertTrue("loaded", AdTestSupport.await(() -> SplashHelper.INSTANCE.isLoaded()));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Made the app's main activity before the splash is shown, so the click handling runs with
        // the game page in place.
        App.get().mainActivity = game;
        FrameLayout container = new FrameLayout(game);
        game.setContentView(container);
        // The Kotlin callback must return Unit, so the lambda returns Unit.INSTANCE and does
        // nothing else.
        SplashHelper.INSTANCE.show(container, () -> Unit.INSTANCE);
        // tv_btn exists only once the ad's view has been added to the container; clicking earlier
        // would call performClick on null.
        assertTrue("shown", AdTestSupport.await(() -> container.findViewById(R.id.tv_btn) != null));
        container.findViewById(R.id.tv_btn).performClick();
    }
}
