/*
 * Every call forwards to a singleton manager or to the recommendation manager held in the field.
 * The three recommendation places follow one order: load with a callback to fetch their data, then
 * show to report that it was displayed, and for pay success and little friend a click.
 * AdRecommendManager gives one helper per place: the recommend helper for the rest story, the
 * market helper for pay success and the we-media helper for the little friend. Init readies the
 * local-app records and then the config recommends.
 */
package com.jalnoren.plugin.babybusad;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.interfaces.IWeMediaGetDataCallback;
import com.jalnoren.plugin.babybusad.localapk.LocalApkRecordManager;
import com.jalnoren.plugin.babybusad.logic.AdActionHandler;
import com.jalnoren.plugin.babybusad.logic.AdRecommendManager;
import com.jalnoren.plugin.babybusad.logic.bo.RecommendManager;
import com.jalnoren.plugins.interfaces.IBBAdSystem;

/**
 * The "BBAdSystem" plugin: the app's own recommendation places (rest story, pay success, little
 * friend), the operations recommendation pop-up, the sibling-app records and the ad web page.
 */
public class PluginBBAdSystem extends AppModule<IBBAdSystem> implements IBBAdSystem {
    /** The operations recommendation pop-ups of the global config, their pictures preloaded at start. */
    private final RecommendManager recommendManager = new RecommendManager();

    public PluginBBAdSystem(Context context) {
        super(context);
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // The local-app records are initialized after the base module's init and before the config
        // recommends are loaded.
        LocalApkRecordManager.getInstance().initialize();
        recommendManager.loadConfigRecommends();
    }

    /**
     * The call passes adPlace twice, position and isSystemBrowser as they are, and isShowTopBar
     * both negated and as it is.
     */
    @Override
    public void openAdWebView(String adPlace, String url, String advertiser, String position, String isSystemBrowser,
                              boolean isLandscape, boolean isShowTopBar) {
        // The first argument is the page's title when it shows its top bar (the ad base hands the ad's title).
        AdActionHandler.getInstance().openAd(adPlace, url, position, adPlace, isSystemBrowser, !isShowTopBar, isShowTopBar);
    }

    @Override
    public void loadRestStoryRecommend(IWeMediaGetDataCallback callback) {
        AdRecommendManager.getInstance().getRecommendHelper().fetchData(callback);
    }

    @Override
    public void showRestStoryRecommend() {
        AdRecommendManager.getInstance().getRecommendHelper().notifyShow();
    }

    @Override
    public void loadPaySuccessRecommend(IWeMediaGetDataCallback callback) {
        AdRecommendManager.getInstance().getMarketHelper().fetchData(callback);
    }

    @Override
    public void showPaySuccessRecommend() {
        AdRecommendManager.getInstance().getMarketHelper().notifyShow();
    }

    @Override
    public void clickPaySuccessRecommend(String appKey) {
        // The appKey is handed on as the package name that identifies the clicked app.
        AdRecommendManager.getInstance().getMarketHelper().clickByPackageName(appKey);
    }

    @Override
    public void loadLittleFriendRecommend(IWeMediaGetDataCallback callback) {
        AdRecommendManager.getInstance().getWeMediaHelper().fetchData(callback);
    }

    @Override
    public void showLittleFriendRecommend() {
        AdRecommendManager.getInstance().getWeMediaHelper().notifyShow();
    }

    @Override
    public void clickLittleFriendRecommend() {
        // Unlike the pay-success click, this click carries no app key.
        AdRecommendManager.getInstance().getWeMediaHelper().performClick();
    }

    @Override
    public void exposureApp(String appsrc) {
        AdRecommendManager.getInstance().exposeApp(appsrc);
    }

    @Override
    public void clickApp(String appsrc) {
        // Clicks go to clickApp2 and exposures to exposeApp, each with appsrc unchanged.
        AdRecommendManager.getInstance().clickApp2(appsrc);
    }

    @Override
    public IBBAdSystem getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BBAdSystem";
    }
}
