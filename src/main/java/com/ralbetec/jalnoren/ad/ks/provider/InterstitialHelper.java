/*
 * Loads a Kuaishou interstitial through KsLoadManager and reports it via the base helper's
 * interstitial callbacks. load turns the unit id into a numeric slot id, requests ads, keeps the
 * first one and sets adLoaded. show attaches the interaction listener, displays the ad and clears
 * the flag, so each load gives one show. close dismisses the current ad; destroyAd only drops the
 * reference, after which close and setBiddingResult do nothing.
 */
package com.ralbetec.jalnoren.ad.ks.provider;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.ks.bidding.KsBiddingUtil;

import java.util.List;

/** Kuaishou interstitial (KsInterstitialAd). */
public class InterstitialHelper extends BaseInterstitialHelper {
    private KsInterstitialAd interstitialAd;
    /**
     * Set when an ad arrives, cleared at each load start and after each show; isLoaded reads only
     * this and the reference.
     */
    private boolean adLoaded;

    public InterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        adLoaded = false;
        // KsPosId returns 0 for a null, non-numeric or zero id (" 42 " gives 42), and 0 fails the
        // load with 50001.
        long posId = KsPosId.parse(param.getAdUnitId());
        if (posId == 0) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();
        // A null load manager fails with 50027 before callbackRequest.
        if (manager == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        callbackRequest(param, listener);
        // The scene carries only the slot id; no orientation is set, unlike the full-video
        // request.
        manager.loadInterstitialAd(new KsScene.Builder(posId).build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                callbackRequestFail(param, listener, code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                // A null or empty list is treated as no fill with 50005; only the first ad of a
                // non-empty list is used.
                if (ads == null || ads.isEmpty()) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                interstitialAd = ads.get(0);
                // The flag and price are set before the load callback, so a listener that checks
                // isLoaded or the price sees the new ad.
                adLoaded = true;
                KsBiddingUtil.setPriceFromEcpm(getAdUnit(), interstitialAd);
                callbackInterstitialLoad(param, listener);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // No SDK validity check is made here; a loaded ad counts as ready until shown or reloaded.
        return interstitialAd != null && adLoaded;
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        if (checkShowLimit(activity, mParam, mListener, nativeBean)) {
            return false;
        }
        // Set right before showing, reporting through the helper's stored param and listener.
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override public void onAdClicked() { callbackInterstitialClick(mParam, mListener); }
            @Override public void onAdShow() { callbackInterstitialShow(mParam, mListener); }
            // The close callback is sent from onPageDismiss instead of here.
            @Override public void onAdClosed() { }
            @Override public void onPageDismiss() { callbackInterstitialClose(mParam, mListener); }
            // For example code 2 with extra 7 is reported as code 2 and "video error 7".
            @Override public void onVideoPlayError(int code, int extra) { callbackRenderFail(mParam, mListener, code, "video error " + extra); }
            @Override public void onVideoPlayEnd() { }
            @Override public void onVideoPlayStart() { }
            @Override public void onSkippedAd() { }
        });
        // Sound is on unless the param is muted; orientation follows the param's landscape flag.
        interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder()
                .videoSoundEnable(!mParam.isMute()).showLandscape(mParam.isLandscape()).build());
        // Clearing the flag means a second show needs a new load.
        adLoaded = false;
        return true;
    }

    @Override
    public void close() {
        if (interstitialAd != null) {
            // Delegates to the SDK's dismiss.
            interstitialAd.dismiss();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Only the reference is dropped; after this, close and setBiddingResult skip the ad.
        interstitialAd = null;
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (interstitialAd != null) {
            KsBiddingUtil.sendBiddingResult(result, interstitialAd);
        }
    }
}
