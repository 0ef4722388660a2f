/*
 * Wraps one interstitial placement for the app. load looks up the placement in the config
 * JalnoRenAdStrategy last delivered, obtains an InterstitialAdLoader for its placement id and an
 * "app_"-prefixed tag, and keeps the ad the loader reports. show uses that loaded ad once and
 * relays the loader's show, click, close and render-failure events to the listener. close asks the
 * same loader to close after a show. show and close act on whichever loader the most recent load
 * obtained, so they do nothing useful before a load.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.interstitial.InterstitialAdLoader;
import com.ralbetec.jalnoren.ad.strategy.interstitial.InterstitialEventListener;
import com.ralbetec.jalnoren.ad.strategy.load.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.load.AdLoadListener;

import java.util.List;

/**
 * The app's handle on one interstitial placement: load runs the placement's waterfall (the config
 * of the last getAds/getLastAds) through InterstitialAdLoader, show puts the loaded ad on screen.
 */
public class BInterstitial {
    private AdParam.Interstitial param;
    private int adPlacementId;
    private BInterstitialListener listener;
    private InterstitialAdLoader loader;
    /**
     * Set only by a successful load, and cleared at the start of a load and by show, so isLoaded
     * is true only between a fill and the next show.
     */
    private BAdInfo loadedInfo;

    public AdParam.Interstitial getParam() { return param; }
    public void setParam(AdParam.Interstitial param) { this.param = param; }
    public int getAdPlacementId() { return adPlacementId; }
    public void setAdPlacementId(int adPlacementId) { this.adPlacementId = adPlacementId; }
    public BInterstitialListener getListener() { return listener; }
    public void setListener(BInterstitialListener listener) { this.listener = listener; }

    public boolean isLoaded() {
        return loadedInfo != null;
    }

    public void load(Context context) {
        AdPlacement placement = JalnoRenAdStrategy.getPlacement(adPlacementId);
        if (placement == null) {
            if (listener != null) {
                // With no placement in the last config, the method returns before touching
                // loadedInfo or loader, so an ad from an earlier load stays showable.
                listener.onFail(AdErrorFactory.create("401", "no config for placement " + adPlacementId));
            }
            return;
        }
        loadedInfo = null;
        loader = InterstitialAdLoader.obtain(context, placement.getPlacementId(), "app_" + adPlacementId);
        // A null param falls back to a default AdParam.Interstitial for this load only; the field
        // itself stays null.
        loader.loadAd(context, placement, param != null ? param : new AdParam.Interstitial(), new AdLoadListener() {
            @Override
            public void onAutoRefreshLoad() {
            }

            @Override
            public void onLoad(AdParam.Base base, AdPlacement.AdUnit unit, List<AdNativeBean> list) {
                // The unit that filled and its beans are wrapped together, so later events can
                // fall back to this info.
                loadedInfo = new BAdInfo(unit, list);
                if (listener != null) {
                    listener.onLoad(loadedInfo);
                }
            }

            @Override
            public void onFail(AdError error) {
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        }, false);
    }

    /** False when nothing is loaded or the source could not show it. */
    public boolean show(Activity activity) {
        if (loader == null || loadedInfo == null) {
            return false;
        }
        final BAdInfo info = loadedInfo;
        // Cleared before the show call, so a second show returns false until another load fills,
        // even when the source fails to render this one.
        loadedInfo = null;
        return loader.show(activity, new InterstitialEventListener() {
            @Override
            public void onShow(BAdInfo adInfo) {
                // The source's info is preferred, and the info captured at show time is used when
                // the source passes null.
                if (listener != null) listener.onShow(adInfo != null ? adInfo : info);
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (listener != null) listener.onClick(adInfo != null ? adInfo : info);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                if (listener != null) listener.onClose(adInfo != null ? adInfo : info);
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError error) {
                // A render failure reaches the app through onFail, the same callback a failed load
                // uses.
                if (listener != null) listener.onFail(error);
            }
        });
    }

    public void close(Context context) {
        if (loader != null) {
            loader.closeAfterShow(context);
        }
    }
}
