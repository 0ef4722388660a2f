package com.ralbetec.jalnoren.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A4 (IPC): BBIPCHelper.communicate reaches IPCContentProvider (authority <package>.ipchelper) and the method it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPCTest {

    @Before
    public void setUp() {
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        IPCInitHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void staticAndInstanceCallsComeBackAsJson() {
        String max = BBIPCHelper.getInstance().communicate(IPCHelper.toJson(
                new MethodItem("java.lang.Math", "max", new String[]{"int", "int"}, new Object[]{3, 9})));
        assertEquals("9", max);

        // the String[] argument travels as a JSON list and is turned back by MethodItem.fix
        MethodItem item = new MethodItem("com.ralbetec.jalnoren.bbnetwork.NetworkManager", "getBaseHeadInfo",
                new String[]{"[Ljava.lang.String;"}, new Object[]{new String[]{"Channel"}});
        item.setInstanceName("getInstance");
        String head = IPCHelper.fromJson(BBIPCHelper.getInstance().communicate(IPCHelper.toJson(item)), String.class);
        assertEquals("{\"Channel\":\"local\"}", head);
        assertTrue(IPCHelper.isMainProcess());
    }

    @Test
    public void unknownMethodAnswersNull() {
        assertNull(BBIPCHelper.getInstance().communicate(IPCHelper.toJson(
                new MethodItem("java.lang.Math", "nope", new String[0], new Object[0]))));
        assertNull(BBIPCHelper.getInstance().communicate(""));
    }
}
