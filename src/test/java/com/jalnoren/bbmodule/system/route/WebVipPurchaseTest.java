package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.activity.CommonWebViewActivity;
import com.jalnoren.stubserver.AccountEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/** A web page buys VIP (route business/buyVip -> PayLogic.payVip); the result comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class WebVipPurchaseTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        GameRoutes.startSdk();
        server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree, returning the first WebView in child order, or null
     * when none is found.
     */
    private static WebView webViewOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A result is delivered by loading a "javascript:" URL, so this polls the shadow's last loaded
     * URL for that prefix for up to 500 rounds.
     */
    private static String awaitScript(WebView web) throws Exception {
        for (int i = 0; i < 500; i++) {
            String last = shadowOf(web).getLastLoadedUrl();
            if (last != null && last.startsWith("javascript:")) {
                return last;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("no script ran in the page");
    }

    @Test
    public void aPackageTheServerDoesNotSellIsReportedAsFailedToThePage() throws Exception {
        AccountEndpoints.putAccount(server.store(), "13800000002", "pw123456", 0L);
        boolean[] done = {false};
        LoginBusiness.INSTANCE.login("13800000002", "pw123456", () -> { done[0] = true; return Unit.INSTANCE; },
                msg -> Unit.INSTANCE, () -> Unit.INSTANCE);
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(AccountManager.getUserData().isLogin());
        // Package 12 is the only one sold, so the 99 requested below is unknown to the server.
        server.store().put("pay:packages", "[{\"packageID\":12,\"name\":\"年卡\",\"price\":\"198\",\"subscribeType\":0}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(BaseUnifyWebViewActivity.EXTRA_URL, server.baseUrl() + "vip.html");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView web = webViewOf(page.getWindow().getDecorView());
        // Uri.encode percent-encodes the JSON so its quotes and braces fit in the URL's query.
        String call = "jalnoren://business/buyVip?" + Uri.encode("{\"packageId\":\"99\",\"callbackName\":\"onPay\"}");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, call));

        // callbackName "onPay" becomes the called function, and TradeStatus "0" is the failure
        // reported for the unknown package.
        assertEquals("javascript:onPay('{\"TradeStatus\":\"0\"}');", awaitScript(web));
    }
}
