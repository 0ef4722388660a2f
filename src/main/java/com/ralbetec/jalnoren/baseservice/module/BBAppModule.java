package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * A plugin module of the app, created and driven by AppModuleManager. Hooks, in the order they
 * are called: constructor, autoRegister (false: the module is dropped), afterInitModule (all
 * modules created), onApplicationCreate, then after the privacy agreement initSDK and afterSDKInit;
 * onAppForeground / onAppBackground when the app changes state, onExit when it exits.
 * getModuleImpl is what AppModuleManager.getModule(getModuleName()) hands out.
 */
public abstract class BBAppModule<T> {
    private final Context context;

    public BBAppModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract T getModuleImpl();

    public abstract String getModuleName();

    public String desc() {
        return getModuleName();
    }

    /**
     * Whether the module is registered at all (e.g. only in the main process).
     */
    public boolean autoRegister() {
        return true;
    }

    public void afterInitModule() {
    }

    public void onApplicationCreate() {
    }

    public void initSDK() {
    }

    public void afterSDKInit() {
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    public void onExit() {
    }

    /**
     * initSDK runs on the UI thread even when SDK init is asynchronous.
     */
    public boolean forceInitSDKOnUIThread() {
        return false;
    }

    /**
     * Lifecycle callbacks reach this module on the UI thread (the app-wide setting by default).
     */
    public boolean callbackOnUIThread() {
        return BBAppHelper.callbackOnUIThread();
    }
}
