/*
 * Holds the application context and derives the package name and current process name from it,
 * caching each after the first non-empty lookup. isMainProcess combines those names with the
 * content provider's creation flag, and BBIPCHelper uses that answer to decide whether calls must
 * cross processes. A shared Gson instance turns method descriptions and results to and from JSON
 * on both sides of the provider. setContext must run first, or the name lookups return empty
 * strings.
 */
package com.ralbetec.jalnoren.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ipc.core.IPCContentProvider;
import com.ralbetec.jalnoren.ipc.utils.ProcessHelper;

import java.lang.reflect.Type;

public class IPCHelper {
    public static final String TAG = "BBIPC";
    private static IPCHelper instance = new IPCHelper();
    private static Gson gson = new Gson();
    private static Context APP_CONTEXT;

    public static IPCHelper get() {
        return instance;
    }

    /**
     * Stores the application context rather than the given one, so a passed-in Activity is not
     * kept; a null argument throws a NullPointerException here.
     */
    public static void setContext(Context appContext) {
        APP_CONTEXT = appContext.getApplicationContext();
    }

    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    private static String PACKAGE_NAME;
    private static String PROCESS_NAME;

    /**
     * Returns "" without caching while no context is set, so a call made after setContext can
     * still fill the cache.
     */
    public static String getPackageName() {
        if(!TextUtils.isEmpty(PACKAGE_NAME)){
            return PACKAGE_NAME;
        }
        if (APP_CONTEXT == null) {
            return "";
        }
        PACKAGE_NAME = APP_CONTEXT.getPackageName();
        return PACKAGE_NAME;
    }

    private static String getProcessName() {
        if(!TextUtils.isEmpty(PROCESS_NAME)){
            return PROCESS_NAME;
        }
        if (APP_CONTEXT == null) {
            return "";
        }
        PROCESS_NAME = ProcessHelper.getCurrentProcessName(APP_CONTEXT);
        return PROCESS_NAME;
    }

    private static String getCurrentProcessName() {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    currentProcName = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcName;
    }

    /**
     * True when the provider's onCreate ran in this process or the package name equals the process
     * name; for example, package "a.b" in process "a.b:remote" gives false unless the provider was
     * created there.
     */
    public static boolean isMainProcess() {
        try {
            return IPCContentProvider.hasCreate||TextUtils.equals(getPackageName(), getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure, assume the main process
        return true;
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static void log(String format, Object... args) {
        L.d(format, args);
    }

    public static void logE(String format, Object... args) {
        L.e(format, args);
    }
}
