/*
 * Drives a Baidu rewarded video ad. load creates a fresh RewardVideoAd whose listener maps each
 * SDK event to the base helper's reward-video callbacks, then starts loading. The two flags loaded
 * and loadDone are cleared when a load starts and set when the ad loads. loadDone decides whether
 * a later SDK failure counts as a request failure or a render failure. show plays the ad and
 * clears loaded, so the same ad is not reported as ready again.
 */
package com.ralbetec.jalnoren.ad.baidu.impl;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.ralbetec.jalnoren.ad.baidu.bidding.BaiduBiddingUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

/**
 * <b>Description</b>
 * <p>
 * 百度激励视频
 *
 */
public class BaiduRewardVideoHelper extends BaseRewardVideoHelper {

    //----------变量----------
    private RewardVideoAd rewardVideoAd;
    /**
     * Set by onAdLoaded and cleared by load and show; isLoaded needs it together with the SDK's
     * isReady.
     */
    private boolean loaded;
    /**
     * Not cleared by show, so failures after a successful load keep going to the render-failure
     * callback until the next load.
     */
    private boolean loadDone = false;

    //----------重写父类方法----------
    public BaiduRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        // Only the reference is dropped; the flags keep their values, but isLoaded returns false
        // while the ad is null.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        return rewardVideoAd != null
                && loaded
                && rewardVideoAd.isReady();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);

        String adId = param.getAdUnitId();
        // Only null is rejected; an empty id still reaches the RewardVideoAd constructor.
        if (adId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        //----------设置监听----------
        loaded = false;
        loadDone = false;

        callbackRequest(param, listener);

        // Each load replaces the previous ad object. A listener from an older ad still reports to
        // its own param and listener, but it sets this helper's shared flags.
        this.rewardVideoAd = new RewardVideoAd(
                context instanceof Activity ? context.getApplicationContext() : context,
                adId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                callbackRewardVideoShow(param, listener);
            }

            @Override
            public void onAdClick() {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdClose(float v) {
                // The float the SDK passes on close is ignored.
                callbackRewardVideoClose(param, listener);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // The SDK gives only a message, so Integer.MAX_VALUE is used as the code. A
                // failure before onAdLoaded is reported as a request failure, and one after it as
                // a render failure.
                if (!loadDone) {
                    callbackRequestFail(param, listener, Integer.MAX_VALUE, errorMsg);
                } else {
                    callbackRenderFail(param, listener, Integer.MAX_VALUE, errorMsg);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The base callback reports the video as cached once the SDK has downloaded it.
                callbackRewardVideoCached(param, listener);
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void playCompletion() {
                callbackRewardVideoComplete(param, listener);
            }

            @Override
            public void onAdSkip(float v) {
                callbackRewardVideoSkip(param, listener);
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                loadDone = true;
                // The price is written to the ad unit before the load callback fires, so bidding
                // logic triggered by that callback sees it.
                BaiduBiddingUtil.setPriceFromEcpm(getAdUnit(),rewardVideoAd);
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onRewardVerify(boolean verify) {
                // A false verification produces no callback at all.
                if (verify) {
                    callbackRewardVideoVerify(param, listener);
                }
            }
        });

        // Loading starts only after the listener is attached, so no early event is missed.
        this.rewardVideoAd.load();
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        BaiduBiddingUtil.sendBiddingResult(biddingResult, this.rewardVideoAd);
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        // When checkShowLimit returns true, the ad is not shown and show returns false.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }

        rewardVideoAd.show();
        // Cleared right after showing, so isLoaded is false until a new load finishes.
        loaded = false;
        return true;
    }
}
