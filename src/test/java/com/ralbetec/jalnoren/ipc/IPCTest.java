package com.ralbetec.jalnoren.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A4 (IPC): a call of an @IPCAnnotation method made in another process, packed as IPCIntercept packs it, goes
 * through BBIPCHelper.communicate to IPCContentProvider (authority <package>.ipchelper) and runs in the main process.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCTest {

    @Test
    public void aStatsEventFromAnotherProcessIsRecordedByTheMainProcess() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
            AppModuleManager.get().initSDK();
            // SharjahManager.recordEventImmediate(String, String[], Map) as IPCIntercept sends it
            MethodItem item = new MethodItem(SharjahManager.class.getName(), "recordEventImmediate",
                    new String[]{String.class.getName(), String[].class.getName(), Map.class.getName()},
                    new Object[]{"vip_show", new String[]{"section", "page", "area"}, Collections.singletonMap("k", "v")});
            item.setInstanceName("getInstance");
            BBIPCHelper.getInstance().communicate(IPCHelper.toJson(item));

            for (int i = 0; i < 300 && server.store().list("sharjah-events").isEmpty(); i++) {
                Thread.sleep(10);
            }
            List<Object> events = server.store().list("sharjah-events");
            assertEquals(1, events.size());
            JsonObject event = JsonParser.parseString(String.valueOf(((Map<?, ?>) events.get(0)).get("event"))).getAsJsonObject();
            assertEquals("vip_show", event.get("eventId").getAsString());
            assertEquals("area", event.get("areaCode").getAsString());
            assertTrue(IPCHelper.isMainProcess());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unknownMethodAnswersNull() {
        assertNull(BBIPCHelper.getInstance().communicate(IPCHelper.toJson(
                new MethodItem("java.lang.Math", "nope", new String[0], new Object[0]))));
        assertNull(BBIPCHelper.getInstance().communicate(""));
    }
}
