package com.jalnoren.plugin.adbase.base;

import android.app.Activity;

import com.jalnoren.plugin.adbase.AdBaseManager;
import com.jalnoren.utils.BBLogUtil;

/**
 * One ad placement as the app uses it: whether it may load (server config), load, loaded. The
 * provider that holds the ad is made on first use (initProvider).
 */
public abstract class BaseHelper<T, P extends BaseProvider<T>> {
    private P provider;

    public abstract String getTag();

    public abstract void initProvider();

    public P getProvider() {
        if (provider == null) {
            initProvider();
        }
        return provider;
    }

    public void setProvider(P provider) {
        this.provider = provider;
    }

    /** A placement whose ad is used up by a show loads the next one when its page goes away. */
    public boolean isNeedReload() {
        return false;
    }

    public boolean isCanLoad() {
        return AdBaseManager.INSTANCE.isAdCanLoad(getProvider().getPlacementId());
    }

    public void load() {
        if (!isCanLoad()) {
            showLog("不满足加载条件");
            return;
        }
        showLog("开始加载广告");
        getProvider().load();
    }

    public boolean isLoaded() {
        return getProvider().isLoaded();
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
        if (isNeedReload() && !getProvider().isLoaded() && isCanLoad()) {
            getProvider().load();
        }
    }

    public void showLog(String msg) {
        BBLogUtil.ad(getTag() + ", " + msg);
    }
}
