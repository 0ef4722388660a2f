/*
 * Receives the CSJ reward-video load result for a RewardVideoHelper2. Errors and a null ad become
 * request failures. A loaded ad is stored on the helper and its media extra info passed to CsjUtil
 * for the bid price. Its events map to the helper's callbacks: show, bar click, close, completion
 * and skip, a playback error as a render failure with code 50010, and a reward only when
 * onRewardArrived reports it verified. The helper is marked ready before the load callback, and
 * the cached event carrying the ad fires a separate cached callback.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

/** CSJ reward-video load: the ad goes to the helper, its play events to the listener. */
class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    private final RewardVideoHelper2 helper;
    private final AdParam.RewardVideo params;
    private final IAdListener.RewardVideoListener listener;

    RewardVideoLoadListener(RewardVideoHelper2 helper, AdParam.RewardVideo params, IAdListener.RewardVideoListener listener) {
        this.helper = helper;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        helper.callbackRequestFail(params, listener, code, CsjUtil.getErrorMessage(code, message));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        if (ad == null) {
            helper.callbackRequestFail(params, listener, 50005);
            return;
        }
        helper.rewardVideoAd = ad;
        CsjUtil.applyBidPrice(helper.getAdUnit(), ad.getMediaExtraInfo());
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override public void onAdShow() { helper.callbackRewardVideoShow(params, listener); }
            @Override public void onAdVideoBarClick() { helper.callbackRewardVideoClick(params, listener); }
            @Override public void onAdClose() { helper.callbackRewardVideoClose(params, listener); }
            @Override public void onVideoComplete() { helper.callbackRewardVideoComplete(params, listener); }
            @Override public void onVideoError() { helper.callbackRenderFail(params, listener, 50010); }
            // Left empty so the reward is reported only through onRewardArrived, not from both
            // callbacks.
            @Override public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) { }
            @Override public void onRewardArrived(boolean verify, int type, Bundle extra) {
                // An unverified reward is dropped without any callback.
                if (verify) {
                    helper.callbackRewardVideoVerify(params, listener);
                }
            }
            @Override public void onSkippedVideo() { helper.callbackRewardVideoSkip(params, listener); }
        });
        helper.ready = true;
        helper.callbackRewardVideoLoad(params, listener);
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        helper.callbackRewardVideoCached(params, listener);
    }
}
