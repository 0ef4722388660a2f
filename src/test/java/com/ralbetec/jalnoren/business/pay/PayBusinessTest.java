/*
 * Exercises PayBusinessManager against a StubServer that is started fresh for each test and seeded
 * through its store. Callbacks append one string each to the shared events list. await pumps the
 * main looper until enough entries arrive, and assertions then compare entries by index. The
 * member pay test instead watches the activity's started Intents, because opening that screen
 * fires no listener callback. The dialog test needs no server.
 */
package com.ralbetec.jalnoren.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.base.AccountStore;
import com.ralbetec.jalnoren.business.pay.activity.PayMethodMemberActivity;
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultVipPurchaseListener;
import com.ralbetec.jalnoren.business.pay.manager.PayState;
import com.ralbetec.jalnoren.business.pay.dialog.ConfirmDialog;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay business layer the app's start sets up (module PayBase: PayBusinessInit -> PayBusinessHelp.init),
 * asking the pay server for channels and opening the member pay screen; and a result dialog showing its message.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBusinessTest {
    /**
     * Started before each test and stopped after it, so entries a test puts in its store do not
     * carry over to the next test.
     */
    private StubServer server;
    private Activity activity;
    /**
     * Ordered log of callback results, shared by every callback in a test; await counts its
     * entries.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The server gets a fixed AES key before any request is made.
        server.setAesKey("local-stub-key");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 500 times, idling the main looper and sleeping 10 ms each round, so about five
     * seconds. On timeout it returns quietly and leaves the failure to the following assertion.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private IGetChannelCallback recorder() {
        return new IGetChannelCallback() {
            // Encodes the list size and whether an ALIPAY channel is present. contains relies on
            // PayChannelBean equality, so four channels that include it give "channels:4:true".
            public void onSuccess(List<PayChannelBean> list) { events.add("channels:" + list.size() + ":" + list.contains(new PayChannelBean(PayType.ALIPAY))); }
            public void onFail(String message) { events.add("fail:" + message); }
        };
    }

    @Test
    public void channelsPassThroughTheFilterEvenWhenNoneIsLeft() throws Exception {
        PayBusinessManager.INSTANCE.getPayChannel(false, recorder());
        await(1);
        // With the default store the server offers four channels, one of them ALIPAY.
        assertEquals("channels:4:true", events.get(0));

        // Only Xiaomi is offered and this app has no Xiaomi app id: the caller still hears, with an empty list.
        server.store().put("pay:channels", "MIpay");
        PayBusinessManager.INSTANCE.getPayChannel(false, recorder());
        // Waits for two entries, because the first call's result is still in the list.
        await(2);
        assertEquals("channels:0:false", events.get(1));
    }

    @Test
    public void vipByPackageIdOpensTheMemberPayScreen() throws Exception {
        // Stores a user with account 77 and token t77, then seeds one package with id 12 for the
        // lookup by package id.
        AccountStore.INSTANCE.saveUser(new Gson().fromJson("{\"accountId\":\"77\",\"token\":\"t77\"}", UserBean.class));
        server.store().put("pay:packages", "[{\"packageID\":12,\"name\":\"年卡\",\"price\":\"198\",\"subscribeType\":0}]");
        IPayResultVipPurchaseListener listener = new IPayResultVipPurchaseListener() {
            public void paySuccess(BBPayOrderInfo info) { events.add("success"); }
            public void payFailure(int code, BBPayFailInfo info, PayMethodData data) { events.add("failure:" + data.getPackageID()); }
            public void payCancel(boolean variety, PayMethodData data) { events.add("cancel"); }
            public void payClose() { events.add("close"); }
        };
        PayBusinessManager.INSTANCE.payVipByPackageId("12", listener, "");
        // Polls for the started activity, not for events, idling the looper each round for up to
        // 500 × 10 ms.
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = Shadows.shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(PayMethodMemberActivity.class.getName(), started.getComponent().getClassName());
        // After the lookup, PayState.payMethodData holds the requested package id as its product
        // id.
        assertEquals("12", PayState.payMethodData.getProductId());
        // Opening the screen must not have called any listener method.
        assertEquals(0, events.size());
    }

    @Test
    public void accountSyncAfterPaymentReportsItsFailure() throws Exception {
        // nobody is logged in: the sync fails, and the caller waiting on it hears so
        PayBusinessManager.INSTANCE.getBusinessExternal().synAccountDataAndRequestAd(
                () -> { events.add("synced"); return kotlin.Unit.INSTANCE; },
                () -> { events.add("sync failed"); return kotlin.Unit.INSTANCE; });
        await(1);
        // The list's toString is exactly "[sync failed]", so only the failure lambda ran, and it
        // ran once.
        assertEquals("[sync failed]", events.toString());
    }

    @Test
    public void restoreFailureDialogShowsTheGivenMessage() {
        // The dialog is built with the message text. The test checks only that tvDes shows that
        // text and that the dialog is showing.
        ConfirmDialog dialog = new ConfirmDialog(activity, 4, "订单不存在", false);
        dialog.show();
        TextView des = dialog.findViewById(R.id.tvDes);
        assertEquals("订单不存在", des.getText().toString());
        assertTrue(dialog.isShowing());
    }
}
