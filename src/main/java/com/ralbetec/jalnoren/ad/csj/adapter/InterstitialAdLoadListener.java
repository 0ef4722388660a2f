/*
 * Receives the CSJ load result for a CsjInterstitialHelper, whose interstitial is a full-screen
 * video ad. Errors and a null ad are reported as request failures. A loaded ad is stored on the
 * helper and its bid price applied from the media extra info. Its show, bar click and close events
 * are routed to the interstitial callbacks, and the helper is marked loaded just before the load
 * callback fires.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

/** CSJ interstitial (a full-screen video ad) load: the ad goes to the helper, its events to the listener. */
class InterstitialAdLoadListener implements TTAdNative.FullScreenVideoAdListener {
    private final CsjInterstitialHelper helper;
    private final AdParam.Interstitial param;
    private final IAdListener.InterstitialListener listener;

    InterstitialAdLoadListener(CsjInterstitialHelper helper, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        this.helper = helper;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        helper.callbackRequestFail(param, listener, code, CsjUtil.getErrorMessage(code, message));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (ad == null) {
            helper.callbackRequestFail(param, listener, 50005);
            return;
        }
        helper.fullScreenAd = ad;
        // Called before the load callback, so whatever CsjUtil records on the ad unit from the
        // media extra info is in place when the listener is told of the load.
        CsjUtil.applyBidPrice(helper.getAdUnit(), ad.getMediaExtraInfo());
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override public void onAdShow() { helper.callbackInterstitialShow(param, listener); }
            @Override public void onAdVideoBarClick() { helper.callbackInterstitialClick(param, listener); }
            @Override public void onAdClose() { helper.callbackInterstitialClose(param, listener); }
            @Override public void onVideoComplete() { }
            @Override public void onSkippedVideo() { }
        });
        helper.loaded = true;
        helper.callbackInterstitialLoad(param, listener);
    }

    /**
     * Caching events are ignored; the ad counts as ready at onFullScreenVideoAdLoad.
     */
    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
