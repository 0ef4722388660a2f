/*
 * Exercises the game's in-app goods routes from start to finish. Each test starts the SDKs and a
 * StubServer whose store holds four goods, and makes a plain Activity the app's main activity. It
 * then calls routes through GameRoutes and waits for answers that arrive later. Answers reach the
 * game as JSON entries appended to Cocos2dxGameScripts.callbacks(), so every check looks only at
 * entries added after setUp recorded heardBefore. Purchase tests sign in and ask for sku details
 * before calling inAppPurchase, so the goods list is loaded first. Every wait pumps the main
 * looper and sleeps in 10 ms rounds, up to 500 rounds.
 */
package com.jalnoren.bbmodule.system.route;

import static com.jalnoren.bbmodule.system.route.GameRoutes.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.stubserver.AccountEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness;
import com.ralbetec.jalnoren.business.pay.activity.PayMethodPurchasingActivity;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import kotlin.Unit;

/** In-app goods for the game (routes getSkuDetails, inAppPurchase) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class InAppGoodsRoutesTest {
    /**
     * The four goods stored under "pay:inAppGoods". Goods 5 costs "6". Goods 6 has price "0" and
     * is the free one. Goods 7 and 8 are exemptions that differ only in userType and module. The
     * sku-details test expects all four back in this order, with goods 5 first.
     */
    private static final String GOODS = "[{\"goodsID\":5,\"goodsName\":\"恐龙乐园\",\"price\":\"6\",\"sku\":\"sku.dino\",\"moduleIDList\":[\"m_dino\"],\"isExemption\":false,\"userType\":\"1\"},"
            + "{\"goodsID\":6,\"goodsName\":\"小火车\",\"price\":\"0\",\"sku\":\"sku.train\",\"moduleIDList\":[\"m_train\"],\"isExemption\":false,\"userType\":\"1\"},"
            // limited-time free: for new users (7), for users who paid before (8)
            + "{\"goodsID\":7,\"price\":\"9\",\"moduleIDList\":[\"m_new\"],\"isExemption\":true,\"userType\":\"3\"},"
            + "{\"goodsID\":8,\"price\":\"9\",\"moduleIDList\":[\"m_old\"],\"isExemption\":true,\"userType\":\"2\"}]";
    /**
     * Started in setUp and stopped in tearDown, so each test runs against its own server instance.
     */
    private StubServer server;
    /**
     * Pay-screen launches are read from this activity's shadow through getNextStartedActivity.
     */
    private Activity game;
    /** Callbacks heard before this test (the game's list lives as long as the JVM). */
    private static int heardBefore;

    /**
     * heardBefore is read last, after the SDK start and server setup, so callbacks from earlier
     * tests or from setup never match a later awaitCallback.
     */
    @Before
    public void setUp() throws Exception {
        GameRoutes.startSdk();
        server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
        game = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().mainActivity = game;
        server.store().put("pay:inAppGoods", GOODS);
        heardBefore = Cocos2dxGameScripts.callbacks().size();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The callbacks the game heard under that name, after waiting for the count-th one. */
    private static JSONObject awaitCallback(String name, int count) throws Exception {
        // Each round rescans every callback since heardBefore and counts only those with a
        // matching name. Count 2 therefore means the second such callback since setUp, for example
        // the second getSkuDetails answer in the first test.
        for (int i = 0; i < 500; i++) {
            int seen = 0;
            java.util.List<String> heard = Cocos2dxGameScripts.callbacks();
            for (String c : heard.subList(heardBefore, heard.size())) {
                JSONObject json = new JSONObject(c);
                // Because of the &&, seen is incremented only for callbacks with the wanted name.
                // Other callbacks in between do not shift the count.
                if (name.equals(json.getString("name")) && ++seen == count) {
                    String value = json.getString("callback");
                    // A callback with an empty payload yields an empty object, so callers can
                    // still call getString on it; the call would then throw.
                    return value.isEmpty() ? new JSONObject() : new JSONObject(value);
                }
            }
            // Idling the main looper runs callbacks posted there. The sleep gives background
            // network work time to finish before the next scan.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError(name + " #" + count + " not heard: " + Cocos2dxGameScripts.callbacks());
    }

    /**
     * Only the success lambda sets done. A failed login just runs out the 500 rounds and shows up
     * at the isLogin assertion.
     */
    private void signIn() throws Exception {
        AccountEndpoints.putAccount(server.store(), "13800000001", "pw123456", 0L);
        AccountManager.getAccountCore().initAccountData();
        boolean[] done = {false};
        LoginBusiness.INSTANCE.login("13800000001", "pw123456", () -> { done[0] = true; return Unit.INSTANCE; },
                msg -> Unit.INSTANCE, () -> Unit.INSTANCE);
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(AccountManager.getUserData().isLogin());
    }

    @Test
    public void skuDetailsAreTheServersGoodsAndAreKeptForAWhile() throws Exception {
        // Code 1 only means the route was accepted. The goods list itself arrives in the callback.
        assertEquals(1, code("account/getSkuDetails"));
        JSONObject first = awaitCallback("CAMERA_CALLBACK_GET_SKU_DETAILS", 1);
        assertEquals("1", first.getString("status"));
        assertEquals(4, first.getJSONArray("data").length());
        JSONObject dino = first.getJSONArray("data").getJSONObject(0);
        // The server's goodsID comes back as "id" and its sku as "productId", with moduleIDList
        // passed through.
        assertEquals(5, dino.getInt("id"));
        assertEquals("sku.dino", dino.getString("productId"));
        assertEquals("m_dino", dino.getJSONArray("moduleIDList").getString(0));

        // A second ask within the cache time answers the kept list without asking the server again.
        server.store().put("pay:inAppGoods", "[]");
        assertEquals(1, code("account/getSkuDetails"));
        assertEquals(4, awaitCallback("CAMERA_CALLBACK_GET_SKU_DETAILS", 2).getJSONArray("data").length());
        // At most one request is allowed in total, which shows the second ask did not reach the
        // server.
        assertTrue(server.store().requests("InAppApi/GetInAppGoods").size() <= 1);
    }

    @Test
    public void purchaseReachesThePayScreenAndAnUnpaidOrderReportsFailure() throws Exception {
        signIn();
        // Alipay becomes the only channel the server offers, so the pay screen has a single method
        // to settle on.
        server.store().put("pay:channels", "Alipay");
        code("account/getSkuDetails");
        awaitCallback("CAMERA_CALLBACK_GET_SKU_DETAILS", 1);

        // The route argument is the JSON text after '?'. Here it names the module of goods 5.
        assertEquals(1, code("account/inAppPurchase?{\"moduleId\":\"m_dino\",\"isVerify\":false,\"source\":\"game\"}"));
        Intent payScreen = null;
        for (int i = 0; i < 500 && payScreen == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            payScreen = shadowOf(game).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(payScreen);
        assertEquals(PayMethodPurchasingActivity.class.getName(), payScreen.getComponent().getClassName());
        // Exactly one account-order request has been made by the time the pay screen starts.
        assertEquals(1, server.store().requests("InAppApi/GetAccountInAppOrder").size());

        // Pays with Alipay: the order is made for goods 5, the stand-in takes no money and the order
        // stays unpaid; the player then leaves the pay screen and the game hears the failure.
        PayMethodPurchasingActivity pay = Robolectric.buildActivity(PayMethodPurchasingActivity.class, payScreen).setup().get();
        // Pay is clicked only after the screen reports method type 1. Clicking earlier could
        // happen before the channel list is loaded.
        for (int i = 0; i < 500 && pay.getPayMethodType() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        pay.findViewById(com.ralbetec.jalnoren.business.pay.R.id.tvPay).performClick();
        // Polls until the server stores a key with the "pay:order:" prefix, which the first order
        // created by the click produces.
        for (int i = 0; i < 500 && server.store().keys("pay:order:").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Map<?, ?> order = (Map<?, ?>) server.store().get(server.store().keys("pay:order:").get(0));
        assertEquals("5", order.get("goodsId"));
        assertEquals(0, order.get("tradeStatus"));
        // Presses back at most five times, 200 ms apart, and stops as soon as the screen is
        // finishing.
        for (int i = 0; i < 5 && !pay.isFinishing(); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            pay.onBackPressed();
        }
        awaitCallback("CAMERA_CALLBACK_PAY_FAIL", 1);
    }

    @Test
    public void freeGoodsAreRecordedOnTheAccountAndThenCountAsOwned() throws Exception {
        signIn();
        code("account/getSkuDetails");
        awaitCallback("CAMERA_CALLBACK_GET_SKU_DETAILS", 1);

        // Goods 6 (m_train) has price "0", so no pay screen is expected and success arrives
        // directly.
        assertEquals(1, code("account/inAppPurchase?{\"moduleId\":\"m_train\",\"isVerify\":false}"));
        assertEquals("1", awaitCallback("CAMERA_CALLBACK_PAY_SUCCEED", 1).getString("paySType"));
        // The server records free goods through SysInAppOrder, and that request may arrive after
        // the success callback, so the test waits for it.
        for (int i = 0; i < 300 && server.store().requests("InAppApi/SysInAppOrder").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // goodIdent carries the module ID list of the recorded goods, not the goods ID.
        assertEquals("[\"m_train\"]", server.store().requests("InAppApi/SysInAppOrder").get(0).json.get("goodIdent").toString());

        // Bought before: unlocked from the account's goods, reason "2", no pay screen.
        assertEquals(1, code("account/inAppPurchase?{\"moduleId\":\"m_train\",\"isVerify\":false}"));
        assertEquals("2", awaitCallback("CAMERA_CALLBACK_PAY_SUCCEED", 2).getString("paySType"));
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void limitedFreeGoodsAreFreeOnlyForTheirUserType() throws Exception {
        signIn(); // a new user: never paid
        code("account/getSkuDetails");
        awaitCallback("CAMERA_CALLBACK_GET_SKU_DETAILS", 1);

        // Goods 7 is userType "3". For this never-paid account it succeeds with paySType "4",
        // which differs from the "1" of a zero-price goods.
        assertEquals(1, code("account/inAppPurchase?{\"moduleId\":\"m_new\",\"isVerify\":false}"));
        assertEquals("4", awaitCallback("CAMERA_CALLBACK_PAY_SUCCEED", 1).getString("paySType"));

        // Free for users who paid before only: a new user is sent to pay.
        assertEquals(1, code("account/inAppPurchase?{\"moduleId\":\"m_old\",\"isVerify\":false}"));
        // Goods 8 is userType "2", so this account is sent to the pay screen instead of getting a
        // success callback.
        Intent payScreen = null;
        for (int i = 0; i < 500 && payScreen == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            payScreen = shadowOf(game).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(PayMethodPurchasingActivity.class.getName(), payScreen.getComponent().getClassName());
    }
}
