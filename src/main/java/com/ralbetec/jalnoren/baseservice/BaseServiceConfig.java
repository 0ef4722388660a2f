/*
 * Static entry points that configure the base service by delegating to BBAppHelper, LanguageUtil,
 * AppModuleManager and BBActivityLifecycleManager. init sets up BBAppHelper, applies an optional
 * channel and routes engine logging through LogUtil; the other setters each forward one value to
 * BBAppHelper or LanguageUtil, and registerActivityLifecycleCallback hooks an Application into
 * both lifecycle managers.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Application;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.engine.EngineLogHelper;
import com.ralbetec.jalnoren.utils.LanguageUtil;

/**
 * <pre>
 *      desc    :  基础服务配置类
 * </pre>
 */
public class BaseServiceConfig {
    /**
     * 初始化基础服务，不设置渠道号
     */
    public static void init() {
        // Passing null means setChannel is skipped below, since TextUtils.isEmpty treats null as
        // empty.
        init(null);
    }

    /**
     * 初始化基础服务
     */
    public static void init(String channel) {
        BBAppHelper.init();

        // An empty string is treated like null, so init("") does not call setChannel at all.
        if (!TextUtils.isEmpty(channel)) {
            setChannel(channel);
        }

        // setLogImpl
        EngineLogHelper.setLogImpl(new EngineLogHelper.IEngineLog() {
            @Override
            public void printLog(String tag, Object... msg) {
                LogUtil.printBorder().d(tag, msg);
            }
        });
    }

    /**
     * 设置渠道号
     */
    public static void setChannel(String channel) {
        BBAppHelper.setChannel(channel);
    }

    /**
     * 设置是否是国际版 App
     */
    public static void setIsInternationalApp(boolean isInternationalApp) {
        BBAppHelper.setIsInternationalApp(isInternationalApp);
    }

    /**
     * 设置默认语言
     */
    public static void setDefaultLanguage(String defaultLanguage) {
        LanguageUtil.setDefaultLanguage(defaultLanguage);
    }

    /**
     * 注册 ActivityLifecycleCallback
     */
    public static void registerActivityLifecycleCallback(Application application) {
        // A null application returns early, so neither lifecycle manager is registered.
        if (application == null) {
            return;
        }

        AppModuleManager.get().registerLifecycle(application);

        BBActivityLifecycleManager.getInstance().registerLifecycle(application);
    }

    /**
     * 是否在UI线程回调监听器
     */
    public static void setCallbackOnUIThread(boolean callbackOnUIThread) {
        BBAppHelper.setCallbackOnUIThread(callbackOnUIThread);
    }

    /**
     * 设置{@link com.ralbetec.jalnoren.baseservice.interfaces.ISDKInitializable#initSDK}是否在子线程中被调用
     */
    public static void setInitSDKAsync(boolean initSDKAsync) {
        BBAppHelper.setInitSDKAsync(initSDKAsync);
    }

    /**
     * @param isAutoInitSDK 是否由基础服务自动初始化应用内集成的其他 SDK
     */
    public static void setAutoInitSDK(boolean isAutoInitSDK) {
        BBAppHelper.setAutoInitSDK(isAutoInitSDK);
    }

    public static int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    public static String getVersionName() {
        // The version name is a fixed string, while getVersionCode reads BuildConfig, so changing
        // one does not change the other.
        return "4.2.2";
    }
}
