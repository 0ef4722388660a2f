package com.ralbetec.jalnoren.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * A call of an @IPCAnnotation method made in another process, packed as IPCIntercept packs it, goes
 * through BBIPCHelper.communicate to IPCContentProvider (authority <package>.ipchelper) and runs in the main process
 * (the stats event joins the queue there).
 */
@RunWith(RobolectricTestRunner.class)
public class IPCTest {

    @Test
    public void aStatsEventFromAnotherProcessIsQueuedByTheMainProcess() {
        AppModuleManager.get().initSDK();
        int queued = BBAnalysis.getInstance().pendingCount();
        // SharjahManager.recordEvent(String, String[], Map) as IPCIntercept sends it
        MethodItem item = new MethodItem(SharjahManager.class.getName(), "recordEvent",
                new String[]{String.class.getName(), String[].class.getName(), Map.class.getName()},
                new Object[]{"vip_show", new String[]{"section", "page", "area"}, Collections.singletonMap("k", "v")});
        item.setInstanceName("getInstance");
        BBIPCHelper.getInstance().communicate(IPCHelper.toJson(item));

        assertEquals(queued + 1, BBAnalysis.getInstance().pendingCount());
        assertTrue(IPCHelper.isMainProcess());
    }

    @Test
    public void unknownMethodAnswersNull() {
        assertNull(BBIPCHelper.getInstance().communicate(IPCHelper.toJson(
                new MethodItem("java.lang.Math", "nope", new String[0], new Object[0]))));
        assertNull(BBIPCHelper.getInstance().communicate(""));
    }
}
