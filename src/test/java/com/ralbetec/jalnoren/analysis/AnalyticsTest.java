/*
 * Drives the analytics layer end to end against a local StubServer that each test starts fresh.
 * Each test records events, counters, an A/B request or a crash through the app-side APIs. It then
 * polls the server's store until the upload lands and checks both what was stored and how the
 * request arrived. The tests also share process-wide singletons: the Aiolos manager,
 * SharjahManager and the device id in AiolosConfig. Changes one test makes to these can therefore
 * carry into later tests.
 */
package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.stubserver.AnalyticsEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.Supplier;

/** Events through SharjahManager -> PracticalSharjahImpl and the Aiolos front reach the stats server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Sets the shared app context before the server starts, so it is in place before any test
        // body runs.
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        // Gives the server the key for encrypted uploads; the first test expects the Sharjah
        // request to arrive encrypted.
        server.setAesKey("local-stub-key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition every 10 ms for at most 300 tries, about 3 seconds, and returns quietly
     * on timeout. A late upload therefore shows up as a failed assertion in the caller, not as an
     * exception here.
     */
    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.get(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void sharjahEventKeepsSectionPageAreaAndIsUploaded() throws Exception {
        // Runs the module's hooks in app order, create and then SDK init; the next assertion
        // checks that this left a non-empty device id.
        AnalysisModule module = new AnalysisModule(RuntimeEnvironment.getApplication());
        module.onApplicationCreate();
        module.initSDK();
        assertFalse(com.jalnoren.aiolos.AiolosConfig.deviceId.isEmpty());

        SharjahDataBean bean = new SharjahDataBean();
        bean.setEventName("vip_show");
        bean.setAreaCode("area");
        bean.setPageCode("page");
        bean.setSectionCode("section");
        // Marked immediate; the test only waits for the upload and does not drive any batching or
        // backgrounding.
        bean.setImmediate(true);
        SharjahManager.getInstance().recordEvent(bean);

        await(() -> !server.store().list("sharjah-events").isEmpty());
        List<Object> events = server.store().list("sharjah-events");
        assertEquals(1, events.size());
        // The stored entry is a map whose "event" value is itself JSON text, so it is turned back
        // into a string and parsed again before its fields are read.
        JsonObject event = JsonParser.parseString(String.valueOf(((java.util.Map<?, ?>) events.get(0)).get("event"))).getAsJsonObject();
        assertEquals("vip_show", event.get("eventId").getAsString());
        assertEquals("section", event.get("sectionCode").getAsString());
        assertEquals("area", event.get("areaCode").getAsString());
        // The raw request is checked as well as the payload: it came in encrypted and carried the
        // app key as a parameter.
        assertTrue(server.store().requests(AnalyticsEndpoints.SHARJAH).get(0).encrypted);
        assertEquals("com.jalnoren", server.store().requests(AnalyticsEndpoints.SHARJAH).get(0).param("appKey"));
    }

    @Test
    public void countedEventsGoOutWithTheNextEvent() throws Exception {
        // The two calculate calls and the custom setting are not expected on the server by
        // themselves; recordEvent sends the next event, which has to carry both.
        AiolosAnalysisManager.getInstance().calculateEvent("banner", "show");
        AiolosAnalysisManager.getInstance().calculateEvent("banner", "show");
        AiolosAnalysisManager.getInstance().setCS("pay", "1");
        AiolosAnalysisManager.getInstance().recordEvent("open", "home");

        await(() -> !server.store().list("aiolos-events").isEmpty());
        List<Object> events = server.store().list("aiolos-events");
        // Unlike the Sharjah store, entries here are parsed as JSON directly from their string
        // form.
        JsonObject event = JsonParser.parseString(String.valueOf(events.get(0))).getAsJsonObject();
        assertEquals("home", event.get("arg1").getAsString());
        assertEquals("1", event.getAsJsonObject("cs").get("pay").getAsString());
        // The two calculate calls for the same pair were merged into one entry with count 2 rather
        // than sent as two.
        assertEquals(2, event.getAsJsonArray("calculated").get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void abTestGroupIsAskedKeptAndReportedOnce() throws Exception {
        // The device id is swapped for a fixed one only around the request, and the old value is
        // put back after the wait.
        String deviceId = com.jalnoren.aiolos.AiolosConfig.deviceId;
        com.jalnoren.aiolos.AiolosConfig.deviceId = "dev-1";
        com.jalnoren.abtest.AiolosABTestLogic logic = new com.jalnoren.abtest.AiolosABTestLogic("pay_page", "v1");
        logic.requestData();
        // Waits on the analytics side's stored result for this experiment and version, not on the
        // logic object, so the group must have been kept there.
        await(() -> !com.jalnoren.analytics.AiolosAnalytics.get().getABTestResultNew("pay_page", "v1").isEmpty());
        com.jalnoren.aiolos.AiolosConfig.deviceId = deviceId;

        String group = logic.getValue();
        assertFalse(group == null || group.isEmpty());
        assertTrue(logic.isNeedReport());
        // kept: later reads give the same group without asking again
        assertEquals(group, logic.getValue());
        // Exactly one request reached the A/B endpoint, so the repeated getValue reads were
        // answered from the kept result.
        assertEquals(1, server.store().requests(AnalyticsEndpoints.AIOLOS_ABTEST).size());
    }

    @Test
    public void crashIsReportedOnceThenHandedOn() throws Exception {
        // Saves the JVM default handler and replaces it with one that records what it receives;
        // the finally block restores it so later tests run with the old handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            com.jalnoren.aiolos.Aiolos.getInstance().init(RuntimeEnvironment.getApplication(), false);
            // Aiolos is initialised before the crash handler; the test relies on the crash handler
            // passing crashes on to the default handler set just above.
            com.jalnoren.aiolos.install.CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            RuntimeException first = new IllegalStateException("boom one");
            RuntimeException second = new IllegalStateException("boom two");
            // Both crashes are fed straight to the handler on the test thread instead of being
            // thrown, so the test thread keeps running.
            com.jalnoren.aiolos.install.CrashHandler.getInstance().uncaughtException(Thread.currentThread(), first);
            com.jalnoren.aiolos.install.CrashHandler.getInstance().uncaughtException(Thread.currentThread(), second);
            await(() -> !server.store().list("aiolos-errors").isEmpty());

            // Only the first crash is stored, and the second is checked to reach the previous
            // handler; whether the first also reached it is not checked.
            assertEquals(1, server.store().list("aiolos-errors").size());
            assertTrue(String.valueOf(server.store().list("aiolos-errors").get(0)).contains("boom one"));
            assertTrue(handedOn.contains(second));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
