/*
 * Holds the shared setup for the splash tests. Each test gets a fresh stub server and puts one
 * splash placement with id 1 into its store. It then walks SplashAct through the agreement and
 * permission pages so SDK init can fetch that placement. Subclasses call startupPage afterwards to
 * follow the start to the portrait or landscape startup page. startWithSplashUnit or
 * startWithSplashPlacement must run first, because either one sets the splash field that
 * startupPage follows from.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.plugin.startupview.ui.LandscapeStartupActivity;
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity;
import com.jalnoren.stubserver.AdEndpoints;
import com.jalnoren.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the app as a new user with a splash placement (1) of one unit in the server replacement. */
public abstract class SplashStartBase {
    /**
     * Started before each test and stopped after it, so each test runs against its own server
     * instance.
     */
    protected StubServer server;
    protected final StartDriver d = new StartDriver(false);
    private App app;
    private SplashAct splash;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user agrees and skips the permissions; SDK init then fetches the splash placement with this unit. */
    protected void startWithSplashUnit(String unitId) throws Exception {
        startWithSplashPlacement("{placementId:'1',format:1,adUnitList:["
                + "{unitId:'" + unitId + "',adProviderType:'GDT',appId:'stub-gdt-app'}]}");
    }

    /** The same start with the splash placement given whole. */
    protected void startWithSplashPlacement(String placementJson) throws Exception {
        // The placement is stored before SplashAct opens, since the start that follows is what
        // fetches it.
        AdEndpoints.putPlacement(server.store(), placementJson);
        splash = d.open(SplashAct.class, new Intent(app, SplashAct.class).putExtra("LAUNCH_APP_PARAMS", ""));
        // Each result request is peeked before its page is opened, so its intent can be handed to
        // returnResult after the tap.
        ShadowActivity.IntentForResult agreementStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity agreement = d.openStartedForResult(splash, 10010);
        d.tap(agreement, R.id.tv_have_read);
        d.returnResult(agreement, splash, agreementStart.intent);
        ShadowActivity.IntentForResult permissionStart = shadowOf(splash).peekNextStartedActivityForResult();
        Activity permissions = d.openStartedForResult(splash, 10013);
        d.tap(permissions, R.id.start_permission_skip);
        d.returnResult(permissions, splash, permissionStart.intent);
    }

    protected Activity startupPage() throws Exception {
        // The expected page class follows app.isScreenVertical at the time of the call.
        Class<? extends Activity> page = app.isScreenVertical ? PortraitStartupActivity.class : LandscapeStartupActivity.class;
        Activity startup = d.followUntil(splash, page);
        assertNotNull(startup);
        return startup;
    }
}
