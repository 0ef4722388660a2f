/*
 * Loads and shows splash ads for one placement id and adKey pair, reusing the manager kept in
 * PlacementCacheManager. loadAd stores the caller's SplashLoadCallback, wraps it in an
 * AdLoadListener and passes an AdLoadRequest to loadAdInternal. createMediationManager builds a
 * SplashMediationManager for that request. onRequestStart forwards the request id to the stored
 * callback, showSplash delegates to the current mediation manager, and removeHistoryManager drops
 * an old manager and reports its timeout.
 */
package com.ralbetec.jalnoren.ad.strategy.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadListener;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadRequest;
import com.ralbetec.jalnoren.ad.strategy.track.PlacementCacheManager;

import java.util.List;

/**
 * Description:开屏广告加载类
 */
public class SplashLoader extends BaseAdManager<AdParam.Splash> {
    private SplashLoadCallback callback;

    /**
     * 构造函数
     */
    private SplashLoader(Context context, String placementId, String adKey) {
        super(context, placementId, adKey);
    }

    /**
     * 获得单例
     */
    public static SplashLoader getInstance(Context context, String placementId, String adKey) {
        // The cache is keyed only by placementId and adKey, so it may hold a manager for another
        // ad type.
        BaseAdManager manager = PlacementCacheManager.getInstance().get(placementId, adKey);
        if (manager == null || !(manager instanceof SplashLoader)) {
            // A missing entry, or one of another type, is replaced by a new SplashLoader, and that
            // loader overwrites the cache entry.
            manager = new SplashLoader(context, placementId, adKey);
            PlacementCacheManager.getInstance().put(placementId, adKey, manager);
        }
        return (SplashLoader) manager;
    }

    /**
     * 创建媒介广告管理类
     */
    @Override
    public BaseMediationManager createMediationManager(AdLoadRequest adLoadRequest) {
        // Each request gets its own manager, built with the request's context rather than the
        // loader's.
        BaseMediationManager<AdParam.Splash> mediationManager = new SplashMediationManager(adLoadRequest.getContext());
        //保存当前请求所使用的广告参数
        mediationManager.addParam(adLoadRequest.getParam());
        return mediationManager;
    }

    /**
     * 请求开屏广告
     */
    public void loadAd(Context context, AdPlacement bAdPlacement, AdParam.Splash splashParam, SplashLoadCallback callback, boolean autoRefresh) {
        // This field feeds onRequestStart, so a later loadAd redirects request ids to the newest
        // callback.
        this.callback = callback;
        // The listener captures the callback parameter, not the field, so each request's load and
        // fail results go to the callback passed with that request.
        AdLoadListener listener = new AdLoadListener() {
            // Auto-refresh loads are ignored here and produce no callback.
            @Override
            public void onAutoRefreshLoad() {
            }

            @Override
            public void onLoad(AdParam.Base base, AdPlacement.AdUnit adUnit, List<AdNativeBean> bAdBeans) {
                callback.onAdLoad(base, adUnit, bAdBeans);
            }

            @Override
            public void onFail(AdError error) {
                callback.onAdFail(error);
            }
        };
        AdLoadRequest<AdParam.Splash> request = new AdLoadRequest<>(context,
                bAdPlacement, splashParam, listener, autoRefresh);

        // The base call gets the loader's own context, while the request keeps the context passed
        // to this method.
        super.loadAdInternal(this.context, request);
    }

    /**
     * 显示开屏广告
     */
    public boolean showSplash(Activity activity, ViewGroup splashContainer, SplashEventListener eventListener) {
        // mediationManager is inherited state, and without it there is nothing to show, so false
        // is returned.
        if (mediationManager != null) {
            boolean isShow = ((SplashMediationManager) mediationManager).showSplash(activity, splashContainer, eventListener);
            if (isShow) {
                // Only a successful show is handed to setAfterShowManager.
                setAfterShowManager(mediationManager);
            }
            return isShow;
        } else {
            LogUtil.eP(adKey, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
    }

    /**
     * 广告加载开始
     */
    @Override
    public void onRequestStart(String requestId) {
        // Null before the first loadAd, in which case the id is dropped.
        if (callback != null) {
            callback.setRequestId(requestId);
        }
    }

    /**
     * 移除历史媒介管理类，并回调超时
     */
    public void removeHistoryManager(String placementId) {
        // A null or empty id does nothing.
        if (!TextUtils.isEmpty(placementId)) {
            BaseMediationManager oldManager = historyManagers.get(placementId);
            // The entry is removed before the timeout is reported, so the map no longer holds this
            // manager.
            historyManagers.remove(placementId);
            if (null != oldManager && oldManager instanceof SplashMediationManager) {
                ((SplashMediationManager) oldManager).callbackTimeout();
                oldManager.cancelOvertime();
            }
        }
    }
}
