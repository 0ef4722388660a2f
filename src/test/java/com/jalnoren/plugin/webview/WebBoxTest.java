/*
 * Drives the web box end to end. A platform route from the game starts OldWebBoxActivity, and the
 * test builds that activity from the captured intent and waits for its web view to load. It then
 * calls the JS bridge registered under WebViewManager.JS_NAME as the page would. The shadow web
 * view's last loaded URL is the observable output, since each bridge reply is loaded as a
 * javascript: URL. The second test cuts the network after loading to see how an app request from
 * the page is answered.
 */
package com.jalnoren.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.webview.activity.OldWebBoxActivity;
import com.jalnoren.plugins.pao.WebViewPao;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.net.ConnectivityManager;

/** The web box opened from the game's route and the web view bridge (WebViewPao), its page loaded, and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBoxTest {

    /**
     * Polls the condition up to 200 times, about 2 seconds, with a 10 ms real sleep and a main
     * looper idle each round. It returns without failing, so the assert that follows decides.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bridgeOpensWebBoxOnceAndPageTalksToTheApp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AppModuleManager.get().initSDK();

        // the game's route
        Cocos2dxGameScripts.callPlatform("jalnoren://business/openWebNavigator");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OldWebBoxActivity.class.getName(), started.getComponent().getClassName());
        WebViewPao.openWebNavigator(1); // a second tap before the page is up opens nothing
        assertNull(shadowOf(app).getNextStartedActivity());

        // The test adds the page URL to the captured intent and builds the box from that same
        // intent.
        started.putExtra("URL", "http://127.0.0.1:1/box/index.html");
        ActivityController<OldWebBoxActivity> controller = Robolectric.buildActivity(OldWebBoxActivity.class, started).setup();
        OldWebBoxActivity box = controller.get();
        assertTrue(WebBoxManager.getInstance().isShowing());
        // The web view is looked up as the first child of box_fl_webview, so a change to that
        // layout breaks this lookup.
        final WebView web = (WebView) ((ViewGroup) box.findViewById(R.id.box_fl_webview)).getChildAt(0);
        // the loading animation is parsed off the UI thread, then the page is loaded
        idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("https:"));
        // The http URL given in the extra ends up loaded as https, which is why the wait above
        // keys on the https: prefix.
        assertEquals("https://127.0.0.1:1/box/index.html", shadowOf(web).getLastLoadedUrl());

        BaseJsOperation bridge = (BaseJsOperation) shadowOf(web).getJavascriptInterface(WebViewManager.JS_NAME);
        bridge.updateInstallState("com.other.app", "3");
        shadowOf(Looper.getMainLooper()).idle();
        // The arguments come back as single-quoted JS strings in a javascript: URL, which is
        // loaded only once the main looper is idled.
        assertEquals("javascript:updateInstallState('com.other.app','3')", shadowOf(web).getLastLoadedUrl());

        bridge.closePage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.isFinishing());
        // closed by the page (not by back): the box opens again
        WebViewPao.openWebNavigator(1);
        // Because closePage finished the box, the next open starts a new box instead of being
        // dropped as the second tap was.
        assertEquals(OldWebBoxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineAppFromThePageIsReportedNotInstalled() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OldWebBoxActivity.class).putExtra("URL", "http://127.0.0.1:1/box/index.html");
        OldWebBoxActivity box = Robolectric.buildActivity(OldWebBoxActivity.class, intent).setup().get();
        final WebView web = (WebView) ((ViewGroup) box.findViewById(R.id.box_fl_webview)).getChildAt(0);
        idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("https:"));
        // The network goes away only after the page has loaded, so only the bridge call below sees
        // the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Object bridge = shadowOf(web).getJavascriptInterface(WebViewManager.JS_NAME);
        // The method is looked up by name on the bridge's runtime class because the static type
        // here is Object. setAccessible lets invoke reach it.
        java.lang.reflect.Method open = bridge.getClass().getMethod("openRecommendApp", String.class);
        open.setAccessible(true);
        open.invoke(bridge, "{appKey:'com.other.app',describe:'banner'}");
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the page is told the app's install state is '0', and a network_not_available
        // toast is shown.
        assertEquals("javascript:updateInstallState('com.other.app','0')", shadowOf(web).getLastLoadedUrl());
        assertEquals(box.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        open.invoke(bridge, "{describe:'banner'}"); // no app key: nothing happens
        shadowOf(Looper.getMainLooper()).idle();
        // The last loaded URL is still the earlier reply, which shows that the call without an
        // appKey loaded nothing new.
        assertEquals("javascript:updateInstallState('com.other.app','0')", shadowOf(web).getLastLoadedUrl());
    }
}
