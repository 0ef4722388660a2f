/*
 * Drives JalnoRenPayHttp against StubServer. setUp initialises the singleton with a default
 * PayConfig and a PayHttpConfig carrying a product id and channel; tearDown terminates the same
 * singleton and stops the server. Every callback appends a string to the shared events list, and
 * await pumps the main looper until that list reaches a given length, so each step asserts on the
 * next index. The first test covers channel lookup, an ALIPAY order, and order queries before and
 * after a server-side paid mark. The second hands nativePay a Googlepay order.
 */
package com.ralbetec.jalnoren.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;


import com.jalnoren.stubserver.PayEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.INativePayListener;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.http.flow.JalnoRenPayHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The server-backed pay flow against the stub pay server, with the channel SDK stand-ins unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JalnoRenPayHttpTest {
    private StubServer server;
    /**
     * Callback outcomes are stored in arrival order. Tests assert by position, so one unexpected
     * callback shifts every later index.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBHelper.setAppContext(app);
        server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
        JalnoRenPayHttp http = JalnoRenPayHttp.getInstance();
        http.initialize(app, new PayConfig.Builder().build());
        http.applyConfig(new PayHttpConfig.Builder(app).setAppProductId("3001").setChannel("A001").build());
    }

    @After
    public void tearDown() {
        JalnoRenPayHttp.getInstance().terminate(RuntimeEnvironment.getApplication());
        server.stop();
    }

    /**
     * Waits at most 500 rounds of 10 ms (about 5 s) for events to reach count. On a timeout it
     * returns quietly, and the next events.get then throws an index error.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Records the outcomes the tests check, ignoring the request callbacks. Server success also
     * records the trade number so it can be matched against the stub's order.
     */
    private IPayCallback recorder() {
        return new IPayCallback() {
            public void onSuccess(PayType payType, PayOrderInfoBean bean) { events.add("success"); }
            public void onCancel() { events.add("cancel"); }
            public void onFail(int reason, String mark) { events.add("fail"); }
            public void onProductOwned() { events.add("owned"); }
            public void onRequestSuccess() { }
            public void onRequestFail() { }
            public void onServerSuccess(PayType payType, PayOrderInfoBean bean) { events.add("serverSuccess:" + bean.getTradeNo()); }
            public void onServerFail(String message) { events.add("serverFail"); }
            public void onQrcode(List<Pair<PayType, String>> list) { events.add("qrcode:" + list.size()); }
        };
    }

    @Test
    public void channelsThenAlipayOrderIsCancelledAndOnlyANotifiedOrderCountsAsPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The result is recorded as "channels:" plus whether the list contains an ALIPAY entry.
        // contains relies on PayChannelBean equality with a bean built from the pay type alone.
        JalnoRenPayHttp.getInstance().getPayChannels(activity, false, new IGetChannelCallback() {
            public void onSuccess(List<PayChannelBean> list) { events.add("channels:" + list.contains(new PayChannelBean(PayType.ALIPAY))); }
            public void onFail(String message) { events.add("channelsFail:" + message); }
        });
        await(1);
        assertEquals("channels:true", events.get(0));

        PayBean bean = new PayBean();
        bean.setPayType(PayType.ALIPAY);
        bean.setGoodsId("7");
        bean.setFromGame(true);
        // The order is created on the server (one order/create request), but the pay step reports
        // cancel, so events[1] must be "cancel".
        JalnoRenPayHttp.getInstance().pay(activity, bean, recorder());
        await(2);
        assertEquals("cancel", events.get(1));
        assertEquals(1, server.store().requests("order/create").size());
        // The trade number never reaches a callback here, so it is read from the first entry of
        // the stub's pay:orders list.
        String tradeNo = String.valueOf(server.store().list("pay:orders").get(0));

        // Querying an order the server has not marked paid yields serverFail.
        JalnoRenPayHttp.getInstance().queryOrder(activity, tradeNo, PriceType.CONSUMABLE, recorder());
        await(3);
        assertEquals("serverFail", events.get(2));

        // Once PayEndpoints marks the order paid in the store, the same query yields serverSuccess
        // with that trade number. The client-side success callback is never recorded.
        PayEndpoints.markPaid(server.store(), tradeNo);
        JalnoRenPayHttp.getInstance().queryOrder(activity, tradeNo, PriceType.CONSUMABLE, recorder());
        await(4);
        assertEquals("serverSuccess:" + tradeNo, events.get(3));
        assertFalse(events.contains("success"));
        // Each query sends at least one search-order request; the >= also allows additional
        // requests.
        assertTrue(server.store().requests("PayClient/SearchOrder").size() >= 2);
    }

    @Test
    public void nativePayOfAPayTypeThisAppCannotPayFailsOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayBean bean = new PayBean();
        bean.setChannelCode("Googlepay");
        bean.setProviderCode("Googlepay");
        bean.setTradeNo("T1");
        bean.setMerchantNo("M1");
        bean.setPayData("{\"orderId\":\"T1\"}");
        // A Googlepay order must produce exactly one result, with status 1 and a message starting
        // with 3005. await(2) leaves time for a second result, so the size check catches a
        // duplicate.
        JalnoRenPayHttp.getInstance().nativePay(activity, bean, new INativePayListener() {
            public void result(int statusCode, String message) { events.add(statusCode + ":" + message); }
        });
        await(2);
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("1:3005"));
    }
}
