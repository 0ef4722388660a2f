/*
 * Registers the welcome-page self-media feature with the app's module system and serves its
 * IWelcomeWeMedia interface. During initSDK it adds a home-page widget wrapper that creates the
 * shared WelcomeWeMediaWidget on first request. The logo-mode queries and the WeMediaData state
 * change read that same instance, so until the wrapper has been asked they answer false or do
 * nothing. Home-page creation starts the bus-icon config fetch. The bus queries and policy flags
 * are passed on to BusIconManager and WeMediaPolicy.
 */
package com.jalnoren.plugin.welcomewemedia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.homepage.HomePageManager;
import com.jalnoren.homepage.HomePageWidgetWrapper;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.plugin.welcomewemedia.bus.BusIconManager;
import com.jalnoren.plugin.welcomewemedia.common.WeMediaPolicy;
import com.jalnoren.plugin.welcomewemedia.manager.WeMediaNavigator;
import com.jalnoren.plugin.welcomewemedia.manager.WelcomeWeMediaWidget;
import com.jalnoren.plugins.interfaces.IWelcomeWeMedia;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * 欢迎页自媒体模块
 */
public class PluginWelcomeWeMedia extends BBAppModule<IWelcomeWeMedia> implements IWelcomeWeMedia,
       IBBHomePageLifecycle {
    public static final String TAG = "欢迎页自媒体";
    /**
     * Created only inside the wrapper's getWidget, never in the constructor, which is why every
     * reader checks it for null first.
     */
    private WelcomeWeMediaWidget manger;

    public PluginWelcomeWeMedia(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "欢迎页自媒体";
    }

    @Override
    public String getModuleName() {
        return AppModuleName.WelcomeWeMedia;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        showLog("initSDK");
        // The wrapper is registered only after the base module setup has run.
        addWrapper();
    }

    @Override
    public IWelcomeWeMedia getModuleImpl() {
        return this;
    }

    @Override
    public boolean callbackOnUIThread() {
        return true;
    }

    /**
     * 添加控件
     */
    private void addWrapper() {
        HomePageWidgetWrapper wrapper = new HomePageWidgetWrapper() {
            @Override
            public IHomePageWidget getWidget() {
                if (manger == null) {
                    manger = new WelcomeWeMediaWidget();
                }
                // Returning null tells the home page there is nothing to place yet; the instance
                // is kept, so a later call can return it once its root view exists.
                if (manger.getRootView() == null) {
                    return null;
                } else {
                    return manger;
                }
            }
        };
        HomePageManager.getInstance().addWidget(wrapper);
    }

    @Override
    public boolean isShow4Logo() {
        return WeMediaPolicy.isShow4Logo();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        // 请求配置
        BusIconManager.getInstance().fetchConfig();
    }

    @Override
    public void weMediaNext(String banner) {
        // The banner string goes to the navigator and does not need the widget to exist.
        WeMediaNavigator.getInstance().dispatchData(banner);
    }

    @Override
    public void weMediaNext(WeMediaData weMediaData) {
        if (manger != null) {
            manger.onWeMediaStateChanged(weMediaData);
        }
    }

    @Override
    public boolean isExistSingleLogo() {
        if (manger == null) {
            return false;
        }
        return manger.isSingleIconMode();
    }

    @Override
    public boolean isExistMultipleLogo() {
        if (manger == null) {
            return false;
        }
        return manger.isMultiIconMode();
    }

    @Override
    public boolean isShowBus() {
        return WeMediaPolicy.isShowBus();
    }

    @Override
    public String getWebBusImageId() {
        // Yields "0" unless the entry was last marked as exposed through
        // BusIconManager.setExposed.
        return BusIconManager.getInstance().getConfigIdText();
    }

    @Override
    public String getWebBusImagePath() {
        // Reads the stored config file on every call, and also updates the manager's remembered
        // config id.
        return BusIconManager.getInstance().getImagePath();
    }

    public static void showLog(String message) {
        LogUtil.i(TAG, message);
    }

}
