/*
 * Keeps one cached interstitial loader per placement id and ad key, builds the interstitial
 * mediation manager it loads through, and forwards show requests to that manager. obtain looks the
 * pair up in PlacementCacheManager, and creates and stores a new loader when the entry is missing
 * or of another type, so callers share one instance per pair. createMediationManager connects the
 * request's listener and this loader to a new InterstitialMediationManager. show only works once
 * mediationManager has been set, and after a successful show it hands that manager to
 * setAfterShowManager.
 */
package com.ralbetec.jalnoren.ad.strategy.interstitial;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadRequest;
import com.ralbetec.jalnoren.ad.strategy.track.PlacementCacheManager;

/**
 * 插屏管理类
 *
 */
public class InterstitialAdLoader extends BaseAdManager<AdParam.Interstitial> {
    /**
     * Robust redirect hook: when a patch is active, the PatchProxy.proxy call at the top of each
     * method returns the patched result (isSupported) and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取实例
     *
     * @param context context
     * @param placementId 埋点标识
     * @param adKey 广告标识
     * @return InterstitialAdLoader
     */
    public static InterstitialAdLoader obtain(Context context, String placementId, String adKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, placementId, adKey}, null, changeQuickRedirect, true, "a(Context,String,String)", new Class[]{Context.class, String.class, String.class}, InterstitialAdLoader.class);
        if (result.isSupported) {
            return (InterstitialAdLoader) result.result;
        }
        BaseAdManager manager = PlacementCacheManager.getInstance().get(placementId, adKey);
        // A cached entry of another BaseAdManager subclass under the same pair is not reused,
        // because the cast on return would fail; a new loader is built and stored for the pair
        // instead.
        if (manager == null || !(manager instanceof InterstitialAdLoader)) {
            manager = new InterstitialAdLoader(context, placementId, adKey);
            PlacementCacheManager.getInstance().put(placementId, adKey, manager);
        }
        return (InterstitialAdLoader) manager;
    }

    /**
     * Private, so instances come from obtain, which also puts them into the placement cache.
     */
    private InterstitialAdLoader(Context context, String placementId, String adKey) {
        super(context, placementId, adKey);
    }

    @Override
    public BaseMediationManager createMediationManager(AdLoadRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "a(f)", new Class[]{AdLoadRequest.class}, BaseMediationManager.class);
        if (result.isSupported) {
            return (BaseMediationManager) result.result;
        }
        // The listener is set before onCacheUpdate(this), so the new manager is configured before it
        // is handed this loader.
        InterstitialMediationManager interstitialMediationManager = new InterstitialMediationManager(request.getContext());
        interstitialMediationManager.setAdListener(request.getListener());
        interstitialMediationManager.onCacheUpdate(this);
        LogUtil.iP_debug(adKey, () -> {
            PatchProxyResult result1 = PatchProxy.proxy(new Object[]{interstitialMediationManager}, null, changeQuickRedirect, true, "a(c)", new Class[]{InterstitialMediationManager.class}, String.class);
            if (result1.isSupported) {
                return (String) result1.result;
            }
            // identityHashCode tells manager instances apart in the debug log, since each load
            // request builds a new one.
            return "InterstitialAdLoadManager new interstitialMediationManager:" + System.identityHashCode(interstitialMediationManager);
        });
        return interstitialMediationManager;
    }

    /**
     * 展示广告
     *
     * @param activity      activity
     * @param adEventListener ad callback
     * @return boolean
     */
    public boolean show(Activity activity, InterstitialEventListener adEventListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, adEventListener}, this, changeQuickRedirect, false, "a(Activity,a)", new Class[]{Activity.class, InterstitialEventListener.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no mediation manager assigned yet, show logs an error and returns false, and
        // adEventListener is never called.
        if (mediationManager == null) {
            LogUtil.eP(adKey, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        } else {
            // The cast relies on mediationManager being an InterstitialMediationManager, which is
            // the only type createMediationManager builds.
            boolean showAd = ((InterstitialMediationManager) mediationManager).show(activity, adEventListener);
            if (showAd) {
                // Only a show that returned true is passed to setAfterShowManager; a false result
                // leaves that state as it was.
                setAfterShowManager(mediationManager);
            }
            return showAd;
        }
    }

}
