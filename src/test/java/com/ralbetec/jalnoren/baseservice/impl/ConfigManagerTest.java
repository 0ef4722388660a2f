/*
 * Tests ConfigManager against the config endpoints of a fresh StubServer. ConfigManager itself is
 * a singleton kept across tests, so cached values and registered keys carry over between them.
 * Entries are put in the server's store in one of two ways: through ConfigEndpoints, or under a
 * raw config: key holding a JSON list of entries with data, time window and configID. request()
 * starts a fetch of the default category and waits for its callback. getConfig then reads one
 * field of a key's data with a default, matching the key without regard to case.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalnoren.stubserver.ConfigEndpoints;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.plugin.config.PluginConfig;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** Keys registered, fetched from the config server replacement, cached and read by key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the callback's result, or null if none came within about 5 seconds. The main looper
     * is idled between sleeps because the callback reaches the test through it.
     */
    private Boolean request() throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        ConfigManager.getInstance().requestCategoryData(ConfigManager.DEFAULT_CATEGORY, result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void pluginConfigFetchesOnceNetworkIsUpAndKeysAreReadWithoutRegardToCase() throws Exception {
        // Both keys are stored under names that differ in case from the names later used to read
        // them. The second switch has enable 1, which still reads as true.
        ConfigEndpoints.put(server.store(), "Matrix_Pay_Self_Channel_Switch", "{\"enable\":true}");
        ConfigEndpoints.put(server.store(), "matrix_Pay_WX_Switch", "{\"enable\":1}");
        AtomicReference<Boolean> result = new AtomicReference<>();
        IConfigManager.RequestCallback callback = result::set;
        ConfigManager.getInstance().addRequestCallback(callback);
        // an answer an earlier test of this class had comes to it first
        shadowOf(Looper.getMainLooper()).idle();
        result.set(null);

        // The init hooks of PluginConfig start the fetch, and the callback added above catches its
        // result.
        PluginConfig plugin = new PluginConfig(RuntimeEnvironment.getApplication());
        plugin.initSDK();
        plugin.afterSDKInit();
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ConfigManager.getInstance().removeRequestCallback(callback);
        assertTrue(result.get());
        assertTrue(ConfigManager.getInstance().getConfig("matrix_Pay_Self_Channel_Switch", "enable", false));
        assertTrue(ConfigManager.getInstance().getConfig("matrix_Pay_WX_Switch", "enable", false));
        // A key that was asked for but has no server value falls back to the given default.
        assertEquals("x", ConfigManager.getInstance().getConfig("matrix_PC_QRCode", "enable", "x"));
        // The first request asked for the plugin's keys, including ones the server had no data
        // for.
        assertTrue(server.store().requests(ConfigEndpoints.GET).get(0).param("keys").contains("Matrix_PC_QRCode,Matrix_PC_CS_Switch"));
    }

    @Test
    public void entryOutsideItsTimeWindowIsNotRead() throws Exception {
        ConfigManager.addMatrixConfigKey("Matrix_VipRenewal");
        long past = System.currentTimeMillis() - 60_000;
        // The store key here is lower case. The first entry's window ended a minute ago and the
        // second entry has no window, so the second is the one in force.
        server.store().put("config:matrix_viprenewal", "[{\"data\":\"{\\\"days\\\":3}\",\"startTime\":0,"
                + "\"endTime\":" + past + ",\"configID\":7},{\"data\":\"{\\\"days\\\":5}\",\"configID\":8}]");

        assertTrue(request());

        assertEquals("5", ConfigManager.getInstance().getConfig("matrix_VipRenewal", "days", ""));
        assertEquals(8, ConfigManager.getInstance().getConfigId("matrix_VipRenewal"));
        // A moment just after the first entry's end still counts as effective for the key, since
        // the entry without a window covers it.
        assertTrue(ConfigManager.getInstance().isEffectiveTime("matrix_VipRenewal", past + 1));
        // The full list still holds the expired entry; only the reads above skip it.
        assertTrue(ConfigManager.getInstance().getFullConfigList("matrix_VipRenewal").contains("\"configID\":7"));
    }

    @Test
    public void failedRequestKeepsCachedValues() throws Exception {
        ConfigManager.addMatrixConfigKey("Matrix_Bus_Box_Url");
        ConfigEndpoints.put(server.store(), "Matrix_Bus_Box_Url", "{\"switch\":false}");
        assertTrue(request());
        // Every later config fetch now gets a 500 reply.
        server.on("POST", ConfigEndpoints.GET, req -> StubServer.Reply.text(500, "down"));

        assertFalse(request());

        // The false value fetched earlier survives the failed request; reading the default true
        // would mean the cache had been dropped.
        assertFalse(ConfigManager.getInstance().getConfig("matrix_Bus_Box_Url", "switch", true));
    }

    @Test
    public void showAndClickCountsAreReportedPerConfigId() throws Exception {
        ConfigManager.addMatrixConfigKey("Matrix_VIP_Question");
        server.store().put("config:matrix_vip_question", "[{\"data\":\"[]\",\"configID\":42}]");
        assertTrue(request());

        ConfigManager.getInstance().recordShowEvent("matrix_VIP_Question");
        ConfigManager.getInstance().recordShowEvent("matrix_VIP_Question");
        ConfigManager.getInstance().recordClickEvent("matrix_VIP_Question");
        // Events are uploaded on other threads, so the store is polled until three have arrived or
        // about 3 seconds have passed.
        for (int i = 0; i < 300 && server.store().list("config-events").size() < 3; i++) {
            Thread.sleep(10);
        }

        // The third event carries running totals for config id 42, as strings: two shows and one
        // click.
        java.util.Map<?, ?> last = (java.util.Map<?, ?>) server.store().list("config-events").get(2);
        assertEquals("System_Config", last.get("EventCode"));
        assertEquals("42", last.get("ConfigID"));
        assertEquals("2", last.get("ShowCount"));
        assertEquals("1", last.get("ClickCount"));
    }
}
