/*
 * Static facade that starts the app's module system and passes module registration, lookup and
 * release to the ModuleManagerImpl singleton. Startup has two steps. First, initAttachBaseContext
 * stores the application in BBHelper and prepares BBModuleManager early. Then init records the
 * start time, starts DateWrapper, stores the context and debug flag, initialises BBModuleManager
 * and foreground tracking, and marks hasInit. setDebug relies on that mark to know whether
 * BBModuleManager can be re-initialised. Most methods first hand their call to the Robust
 * PatchProxy. When the proxy reports the call as supported, the method returns the patch's result
 * instead of running its own body.
 */
package com.ralbetec.jalnoren.base;

import android.app.Application;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.manager.DateWrapper;
import com.ralbetec.jalnoren.base.manager.ProcessForegroundHelper;

public class ModuleManager {
    // Robust 热修复入口，补丁存在时方法调用被转发
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock millis of the last time mark. init sets it and each logTime call moves it
     * forward, so it holds the start time only until the first logTime.
     */
    public static long APP_START_TIME;

    /**
     * 需要先初始化Application
     */
    public static void init(Application application) {
        // A null application stops here, so the debug flag is never read. Otherwise the debug
        // state comes from BBHelper.isDebugApp().
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "init(Application)", new Class[]{Application.class}, Void.TYPE).isSupported || application == null) {
            return;
        }
        init(application, BBHelper.isDebugApp());
    }

    public static void init(Application application, boolean debug) {
        Object[] proxyArgs = {application, new Byte(debug ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(proxyArgs, null, changeQuickRedirect, true, "init(Application,boolean)", new Class[]{Application.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The start time and DateWrapper are set up before the null check, so they run even for a
        // null application. In that case the context, the debug flag and hasInit are left
        // untouched.
        APP_START_TIME = System.currentTimeMillis();
        DateWrapper.getInstance().init();
        if (application == null) {
            return;
        }
        BBHelper.setAppContext(application);
        BBModuleManager.init(application, debug);
        BBHelper.setDebug(debug);
        ProcessForegroundHelper.getInstance().init(application);
        // Set only after all the steps above have run. setDebug reads it to decide whether
        // BBModuleManager may be re-initialised.
        hasInit = true;
    }

    public static void logTime(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "logTime(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Logs the millis since the previous mark and then moves the mark. For example, with
        // APP_START_TIME at 1000, a call at 1250 logs message:250 and stores 1250, so the next
        // call measures from 1250.
        Log.e("Test99955", message + ":" + (currentTimeMillis - APP_START_TIME));
        APP_START_TIME = currentTimeMillis;
    }

    /**
     * 在Application attachBaseContext 调用
     */
    public static void initAttachBaseContext(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "initAttachBaseContext(Application)", new Class[]{Application.class}, Void.TYPE).isSupported || application == null) {
            return;
        }
        // The context is stored here as well as in init, so BBHelper holds it from this earlier
        // point onward, before init runs.
        BBHelper.setAppContext(application);
        BBModuleManager.initAttachBaseContext(application);
    }

    /**
     * 需要先初始化
     */
    public static void setDebug(boolean debug) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "setDebug(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BBHelper.setDebug(debug);
        // Before init has completed, only the BBHelper flag changes. After it, BBModuleManager is
        // re-initialised with the stored context so it takes the new flag. A later init call
        // overwrites the flag with its own argument.
        if (hasInit) {
            BBModuleManager.init(BBHelper.getAppContext(), debug);
        }
    }

    /**
     * True once init(Application, boolean) has run with a non-null application. Nothing in this
     * class sets it back to false.
     */
    private static boolean hasInit = false;

    public static boolean isDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isDebug()", new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BBHelper.isDebug();
    }

    /**
     * @param tag      路由标签
     * @param bbModule 模块
     * @throws ModuleExistException 模块已存在
     */
    public static void addModule(String tag, BBModule bbModule) throws ModuleExistException {
        if (PatchProxy.proxy(new Object[]{tag, bbModule}, null, changeQuickRedirect, true, "addModule(String,BBModule)", new Class[]{String.class, BBModule.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleManagerImpl.get().addModule(tag, bbModule);
    }

    /**
     * 替换已有的模块
     */
    public static void replaceModule(String tag, BBModule bbModule) {
        if (PatchProxy.proxy(new Object[]{tag, bbModule}, null, changeQuickRedirect, true, "replaceModule(String,BBModule)", new Class[]{String.class, BBModule.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleManagerImpl.get().replaceModule(tag, bbModule);
    }

    /**
     * 根据标签获取模块
     */
    public static IModule getBaseModule(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "getBaseModule(String)", new Class[]{String.class}, IModule.class);
        return proxy.isSupported ? (IModule) proxy.result : ModuleManagerImpl.get().getBaseModule(tag);
    }

    /**
     * 获取模块
     */
    public static Object getModule(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "getModule(String)", new Class[]{String.class}, Object.class);
        return proxy.isSupported ? proxy.result : ModuleManagerImpl.get().getModule(tag);
    }

    public static <T> T getModule(String tag, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, cls}, null, changeQuickRedirect, true, "getModule(String,Class)", new Class[]{String.class, Class.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : ModuleManagerImpl.get().getModule(tag, cls);
    }

    /**
     * 模块是否存在
     */
    public static boolean contain(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "contain(String)", new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ModuleManagerImpl.get().isModuleExist(tag);
    }

    /**
     * 列出模块路由标签
     */
    public static String[] listModules() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "listModules()", new Class[0], String[].class);
        return proxy.isSupported ? (String[]) proxy.result : ModuleManagerImpl.get().listModules();
    }

    public static void releaseModule(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "releaseModule(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Release and lookup are left to ModuleManagerImpl. This facade keeps no module state of
        // its own besides the start time and the init mark.
        ModuleManagerImpl.get().releaseModule(tag);
    }

    public static void releaseAllModule() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "releaseAllModule()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleManagerImpl.get().releaseAllModule();
    }

    @Deprecated
    public static void registerLifecycle(Application application) {
    }

    public static String getVersion() {
        return "2.9.0";
    }
}
