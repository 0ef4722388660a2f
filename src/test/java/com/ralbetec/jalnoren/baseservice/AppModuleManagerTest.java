/*
 * Builds modules by class name into a fresh AppModuleManager and records each hook call in a
 * static list shared by three small BBAppModule subclasses. Second and Unregistered extend First,
 * so they inherit its logging and log under First's name except where they override it. The single
 * test checks which names end up registered, the order of hooks through init and SDK init, and how
 * InitSDK callbacks behave before and after SDK init.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The module registry: creates the listed classes (skipping absent ones and those that do not
 * register), calls the hooks in order, runs SDK init once and tells late callbacks at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModuleManagerTest {
    /**
     * Static, so the modules the manager creates from class names log to the same list the test
     * reads; it is cleared at the start of the test.
     */
    static final List<String> calls = new ArrayList<>();

    public static class First extends BBAppModule<First> {
        public First(Context c) { super(c); }
        public First getModuleImpl() { return this; }
        public String getModuleName() { return "First"; }
        public void afterInitModule() { calls.add("First.afterInitModule"); }
        public void onApplicationCreate() { calls.add("First.onApplicationCreate"); }
        public void initSDK() { calls.add("First.initSDK"); }
        public void afterSDKInit() { calls.add("First.afterSDKInit"); }
    }

    public static class Second extends First {
        public Second(Context c) { super(c); }
        public String getModuleName() { return "Second"; }
        public void initSDK() { calls.add("Second.initSDK"); }
    }

    public static class Unregistered extends First {
        public Unregistered(Context c) { super(c); }
        /**
         * Declines registration; the test expects no module by this name afterwards.
         */
        public boolean autoRegister() { return false; }
        public String getModuleName() { return "Unregistered"; }
    }

    @Test
    public void createsListedModulesAndCallsHooksInOrder() {
        calls.clear();
        AppModuleManager manager = new AppModuleManager();
        manager.init((Application) RuntimeEnvironment.getApplication(), new String[]{
                First.class.getName(), "com.example.NotInTheBuild", Unregistered.class.getName(), Second.class.getName()});
        assertTrue(manager.containModuleInApp("Second"));
        assertFalse(manager.containModuleInApp("Unregistered"));
        assertNull(manager.getModule("NotInTheBuild"));
        // Agreement stays false until initSDK has run.
        assertFalse(manager.isAgreement());

        List<String> callbacks = new ArrayList<>();
        manager.addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
            public void beforeSDKInit() { callbacks.add("before"); }
            public void afterSDKInit() { callbacks.add("after"); }
        });
        manager.initSDK();
        // Called a second time; the expected list shows SDK hooks only once per module, so the
        // repeat does nothing.
        manager.initSDK();
        manager.addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
            public void beforeSDKInit() { callbacks.add("late before"); }
            public void afterSDKInit() { callbacks.add("late after"); }
        });

        // Two modules remain, First and Second. Each hook is logged twice under First's name,
        // except initSDK, which Second overrides. All modules finish one hook before the next hook
        // starts.
        assertEquals("[First.afterInitModule, First.afterInitModule, First.onApplicationCreate, First.onApplicationCreate,"
                + " First.initSDK, Second.initSDK, First.afterSDKInit, First.afterSDKInit]", calls.toString());
        // A callback added after SDK init gets only its after call, made at once.
        assertEquals("[before, after, late after]", callbacks.toString());
        assertTrue(manager.isAgreement());
        // Index 1 is Second because the missing class and Unregistered took no place in the list.
        assertSame(manager.getModules().get(1), manager.getModule("Second"));
    }
}
