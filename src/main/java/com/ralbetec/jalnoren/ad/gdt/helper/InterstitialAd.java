/*
 * Loads a GDT UnifiedInterstitialAD as a regular interstitial and forwards its events to the base
 * helper's interstitial callbacks. load needs an Activity, taken from the given context or the
 * param's load context, builds the ad with its listener and then calls loadAD. onADReceive prices
 * the ad and sets adLoaded; isLoaded also asks the SDK's isValid, and show clears the flag after
 * displaying. destroyAd releases the ad, after which close and setBiddingResult do nothing.
 */
package com.ralbetec.jalnoren.ad.gdt.helper;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.gdt.bidding.GdtBiddingUtil;

/** GDT interstitial (UnifiedInterstitialAD); it needs an activity to load. */
public class InterstitialAd extends BaseInterstitialHelper {
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Shared by the listener, isLoaded and show; true only from receipt of an ad until it is shown
     * or a new load begins.
     */
    private boolean adLoaded;

    public InterstitialAd(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        adLoaded = false;
        // A missing unit id fails with 50001 without a request callback.
        if (param.getAdUnitId() == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The SDK constructor takes an Activity: a non-Activity context falls back to the param's
        // load context, and if that fails too the load ends with 50000.
        if (!(context instanceof Activity)) {
            context = param.getLoadContext();
        }
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50000);
            return;
        }
        callbackRequest(param, listener);
        // The field must be set before loadAD so the listener can price this very ad in
        // onADReceive.
        interstitialAD = new UnifiedInterstitialAD((Activity) context, param.getAdUnitId(), new UnifiedInterstitialADListener() {
            @Override public void onADReceive() {
                // Pricing happens before the flag and the load callback, so listeners see the
                // price.
                GdtBiddingUtil.applyEcpmPrice(getAdUnit(), interstitialAD);
                adLoaded = true;
                callbackInterstitialLoad(param, listener);
            }
            @Override public void onVideoCached() { }
            @Override public void onNoAD(AdError error) {
                callbackRequestFail(param, listener, error.getErrorCode(), error.getErrorMsg());
            }
            @Override public void onADOpened() { }
            @Override public void onADExposure() { callbackInterstitialShow(param, listener); }
            @Override public void onADClicked() { callbackInterstitialClick(param, listener); }
            @Override public void onADLeftApplication() { }
            @Override public void onADClosed() { callbackInterstitialClose(param, listener); }
            @Override public void onRenderSuccess() { }
            @Override public void onRenderFail() { callbackRenderFail(param, listener, 50010); }
        });
        // loadAD requests the plain interstitial, unlike the full-screen request used for full
        // video.
        interstitialAD.loadAD();
    }

    @Override
    public boolean isLoaded() {
        // False whenever the flag is cleared or the SDK reports the ad invalid.
        return interstitialAD != null && adLoaded && interstitialAD.isValid();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        if (checkShowLimit(activity, mParam, mListener, nativeBean)) {
            return false;
        }
        interstitialAD.show(activity);
        // Clearing the flag keeps a loaded ad from being shown twice.
        adLoaded = false;
        return true;
    }

    @Override
    public void close() {
        if (interstitialAD != null) {
            interstitialAD.close();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // After super.destroyAd the ad is destroyed and nulled so later calls skip it.
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (interstitialAD != null) {
            GdtBiddingUtil.sendBiddingResult(result, interstitialAD);
        }
    }
}
