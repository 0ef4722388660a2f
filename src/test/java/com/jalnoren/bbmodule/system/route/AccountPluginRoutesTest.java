/*
 * Drives the game's account routes through GameRoutes against a local StubServer. Each test checks
 * the route's return code and then what the app does next: a dialog shown, a callback handed to
 * the game scripts, or a request recorded by the server. setUp seeds a goods catalog and one
 * account before each test and opens an activity. tearDown clears the account store and stops the
 * server. Asynchronous results are awaited by pumping the main looper.
 */
package com.jalnoren.bbmodule.system.route;

import static com.jalnoren.bbmodule.system.route.GameRoutes.code;
import static com.jalnoren.bbmodule.system.route.GameRoutes.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.stubserver.AccountEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.account.babybusui.login.general.LoginQrWechatDialog;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.AccountStore;
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxGameScripts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

/** The "Account" plugin behind the game's account routes (login, alreadyPayList, sysInAppOrder). */
@RunWith(RobolectricTestRunner.class)
public class AccountPluginRoutesTest {
    private static final String PHONE = "13800000007";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        GameRoutes.startSdk();
        server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
        // The catalog offers only m_train; the owned-goods test expects this item to stay out of
        // the paid list.
        server.store().put("pay:inAppGoods", "[{\"goodsID\":6,\"goodsName\":\"小火车\",\"price\":\"0\",\"moduleIDList\":[\"m_train\"]}]");
        AccountEndpoints.putAccount(server.store(), PHONE, "pw123456", 0L);
        // A set-up activity is in place before any route runs, so the login dialog has a window to
        // show in.
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        AccountStore.INSTANCE.clear(false);
        server.stop();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds, running queued main-looper
     * work on each pass; on timeout it returns quietly, and the caller's next assertion reports
     * the failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loginRouteOpensTheLoginDialog() throws Exception {
        assertEquals(1, code("account/login"));
        // The dialog is posted rather than shown inside the route call, so the looper must run
        // before it can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginQrWechatDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoSubscriptionStatusAnswersNoWhenNoOneIsLoggedIn() throws Exception {
        assertEquals(1, code("account/getAutoSubscriptionStatus?{\"callbackName\":\"subStatus\"}"));
        // Each callbacks() entry is a JSON object; this returns the callback value of the first
        // one named after the callbackName passed in, or null while none has arrived.
        Callable<String> heard = () -> {
            for (String c : Cocos2dxGameScripts.callbacks()) {
                JSONObject json = new JSONObject(c);
                if ("subStatus".equals(json.getString("name"))) {
                    return json.getString("callback");
                }
            }
            return null;
        };
        waitFor(() -> heard.call() != null);
        assertEquals("0", heard.call());
    }

    @Test
    public void paidGoodsAreTheAccountsAndGameOrdersReachTheServer() throws Exception {
        Map<String, Object> paid = new LinkedHashMap<>();
        paid.put("name", "恐龙乐园");
        paid.put("moduleIDList", List.of("m_dino"));
        // The owned item is stored under the account's phone before login, so loading the
        // account's goods later finds it.
        server.store().add("inapp:owned:" + PHONE, paid);
        AccountManager.getAccountCore().initAccountData();
        // The Kotlin lambdas return Unit.INSTANCE because Java must hand back Unit; the test
        // ignores them and waits on the login state instead.
        LoginBusiness.INSTANCE.login(PHONE, "pw123456", () -> Unit.INSTANCE, msg -> Unit.INSTANCE, () -> Unit.INSTANCE);
        waitFor(() -> AccountManager.getUserData().isLogin());
        assertTrue(AccountManager.getUserData().isLogin());
        assertTrue(BusinessUtil.getRegisterDate() > 0); // when the server created the account

        // The game turns in-app goods on, which loads the account's goods.
        assertEquals(1, code("business/setGameBusinessConfig?{\"isSupportInGamePurchases\":true}"));
        waitFor(() -> data("account/alreadyPayList").contains("m_dino"));
        // nextValue().toString() accepts a bare array or one wrapped in a JSON string; the single
        // entry shows the list holds the account's own goods, not the m_train catalog.
        JSONArray goods = new JSONArray(new JSONTokener(data("account/alreadyPayList")).nextValue().toString());
        assertEquals(1, goods.length());
        assertEquals("m_dino", goods.getJSONObject(0).getJSONArray("moduleIDList").getString(0));

        assertEquals(1, code("account/sysInAppOrder?{\"data\":{\"goodIdent\":[\"m_train\"],\"phone\":\"" + PHONE + "\",\"type\":\"2\"}}"));
        // The order goes out asynchronously, so the test waits until the server has recorded a
        // request on that path before reading the first one's goodIdent.
        waitFor(() -> !server.store().requests("InAppApi/SysInAppOrder").isEmpty());
        assertEquals("[\"m_train\"]", server.store().requests("InAppApi/SysInAppOrder").get(0).json.get("goodIdent").toString());
    }
}
