/*
 * Serves the ad manager module as IAdManager, being its own implementation, and forwards each call
 * to a singleton: AdStarter at init, SwitchUtil for the box switch and GameNativeAdManager for the
 * game's native ad.
 */
package com.jalnoren.plugin.admanager;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.admanager.manager.AdStarter;
import com.jalnoren.plugin.admanager.manager.GameNativeAdManager;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * The "AdManager" plugin (reached through AdManagerPao): fetches the ad switch at SDK init,
 * answers the box switch and serves the game's native ad routes through GameNativeAdManager.
 */
public class PluginAdManager extends AppModule<IAdManager> implements IAdManager {

    public PluginAdManager(Context context) {
        super(context);
    }

    @Override
    public void initSDK() {
        // The base module's init runs first, so AdStarter starts only after the module's own
        // setup.
        super.initSDK();
        AdStarter.getInstance().startUp2();
    }

    @Override
    public boolean isBoxOpen() {
        return SwitchUtil.isBoxOpen();
    }

    @Override
    public boolean isGameNativeAdLoad() {
        return GameNativeAdManager.getInstance().checkLoadedAd();
    }

    @Override
    public void removeGameNativeAd() {
        GameNativeAdManager.getInstance().removeAd();
    }

    @Override
    public boolean showGameNativeAd(int x, int y, int width, int height) {
        // The position and size are passed unchanged, and GameNativeAdManager's result is returned
        // as is.
        return GameNativeAdManager.getInstance().showAd(x, y, width, height);
    }

    @Override
    public IAdManager getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        // The module's name, "AdManager".
        return "AdManager";
    }
}
