/*
 * Receives the CSJ full-screen video load result for a CsjFullVideoHelper. A failure or a null ad
 * is reported through the helper. A loaded ad is stored on the helper, and its bid price is
 * applied to the ad unit from the ad's media extra info. Its show, bar click and close events are
 * wired to the helper's full-video callbacks. Only then is the helper marked loaded and the load
 * callback fired.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

/** CSJ full-screen video load: the ad goes to the helper, its play events to the listener. */
class FullVideoAdLoadListener implements TTAdNative.FullScreenVideoAdListener {
    private final CsjFullVideoHelper helper;
    private final AdParam.FullVideo param;
    private final IAdListener.FullVideoListener listener;

    FullVideoAdLoadListener(CsjFullVideoHelper helper, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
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
            // A null ad counts as a request failure with code 50005 and no message from the SDK.
            helper.callbackRequestFail(param, listener, 50005);
            return;
        }
        helper.fullScreenAd = ad;
        CsjUtil.applyBidPrice(helper.getAdUnit(), ad.getMediaExtraInfo());
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override public void onAdShow() { helper.callbackFullVideoShow(param, listener); }
            @Override public void onAdVideoBarClick() { helper.callbackFullVideoClick(param, listener); }
            @Override public void onAdClose() { helper.callbackFullVideoClose(param, listener); }
            @Override public void onVideoComplete() { }
            @Override public void onSkippedVideo() { }
        });
        // Set before the load callback so that code reacting to the callback already sees the
        // helper as loaded.
        helper.loaded = true;
        helper.callbackFullVideoLoad(param, listener);
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
