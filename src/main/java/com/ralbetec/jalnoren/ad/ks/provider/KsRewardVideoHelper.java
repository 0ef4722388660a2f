/*
 * Loads and shows one KsAdSDK rewarded video for the core ad layer. load resets adLoaded, parses
 * the ad unit id and builds a scene whose orientation comes from the param. On success it keeps
 * the first returned ad, prices it and reports it as loaded. show attaches an interaction listener
 * that forwards SDK events to the base helper callbacks and drops the ad on dismiss, completion or
 * play error, then starts playback. isLoaded combines the stored ad, the SDK's enable check and
 * the adLoaded flag, which show clears once playback starts.
 */
package com.ralbetec.jalnoren.ad.ks.provider;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ks.bidding.KsBiddingUtil;

import java.util.List;

/**
 * desc   : 快手激励视频
 */
public class KsRewardVideoHelper extends BaseRewardVideoHelper {
    public KsRewardVideoHelper(Context context) {
        super(context);
    }

    /**
     * Holds the first ad from the last successful load; it is cleared on dismiss, play end, play
     * error or destroyAd.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Set true only by a successful load, and reset to false at the start of load and again once
     * show starts playback, so one load allows one show.
     */
    private boolean adLoaded;

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);

        String adUnitId = param.getAdUnitId();
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Reset before the request so an ad from an earlier load does not look ready while this
        // request is pending.
        adLoaded = false;

        //回调请求
        callbackRequest(param, listener);

        long posId;
        try {
            posId = Long.parseLong(adUnitId);
        } catch (NumberFormatException e) {
            callbackRequestFail(
                    param,
                    listener,
                    50015);
            return;
        }
        // 1: 竖屏, 2: 横屏
        int screenOrientation = 1;
        // The same landscape flag later sets showLandscape in the play config, so load and show
        // use the same orientation.
        if (param.isLandscape()) {
            screenOrientation = 2;
        }

        KsScene scene = new KsScene.Builder(posId)
                .screenOrientation(screenOrientation)
                .build();

        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        manager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                callbackRequestFail(param, listener, code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad in the list is kept and any others are ignored; a null or
                // empty list fails with 50005.
                if (list != null && list.size() > 0) {
                    rewardVideoAd = list.get(0);
                    adLoaded = true;
                    KsBiddingUtil.setPriceFromEcpm(getAdUnit(), rewardVideoAd);
                    callbackRewardVideoLoad(param, listener);
                } else {
                    callbackRequestFail(param, listener, 50005);
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean data) {
        // checkShowLimit returning true means the show is blocked, so false is returned without
        // touching the ad.
        if (checkShowLimit(activity, mParam, mListener, null)) return false;
        boolean landscape = mParam.isLandscape();
        // Sound is the inverse of the mute flag, e.g. isMute true gives videoSoundEnable(false).
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(!mParam.isMute())
                .showLandscape(landscape)
                .build();
        // The listener is set on rewardVideoAd directly, so a successful load must come before
        // show.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                clearRewardVideoAd();
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdClicked() {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onVideoPlayStart() {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onVideoPlayEnd() {
                // The ad is dropped as soon as playback ends, before the dismiss callback, so
                // isLoaded is false from this point.
                clearRewardVideoAd();
                callbackRewardVideoComplete(mParam, mListener);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                clearRewardVideoAd();
                // The int extra becomes the message string, e.g. code 2 with extra 5 reports the
                // message "5".
                callbackRenderFail(mParam, mListener, code, extra + "");
            }

            @Override
            public void onVideoSkipToEnd(long duration) {
                callbackRewardVideoSkip(mParam, mListener);
            }

            @Override
            public void onRewardVerify() {
                callbackRewardVideoVerify(mParam, mListener);
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {

            }
        });

        rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        // Cleared right after playback starts, so isLoaded reports false even while the ad is
        // still on screen.
        adLoaded = false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: a stored ad, the SDK's own enable check, and a load that has not
        // yet been shown.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable() && adLoaded;
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        // Reports the bidding result for the ad currently held, which is the one priced in load.
        KsBiddingUtil.sendBiddingResult(biddingResult, rewardVideoAd);
    }

    private void clearRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public void destroyAd() {
        rewardVideoAd = null;
    }


}
