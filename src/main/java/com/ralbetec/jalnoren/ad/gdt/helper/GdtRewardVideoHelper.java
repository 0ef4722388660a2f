/*
 * Adapts the GDT SDK's rewarded-video ad to the core reward-video callbacks. load creates a
 * RewardVideoAD whose listener forwards each SDK event to the matching base-helper callback and
 * sets adLoaded once the ad arrives. isLoaded, show and setBiddingResult all use the same
 * rewardVideoAd instance, so load must finish before show can succeed. show clears adLoaded, so
 * each load backs at most one showing.
 */
package com.ralbetec.jalnoren.ad.gdt.helper;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.gdt.bidding.GdtBiddingUtil;

import java.util.Map;

/**
 * @Desc 广点通激励视频广告
 */
public class GdtRewardVideoHelper extends BaseRewardVideoHelper {
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by onADLoad and cleared on each new load and on show; together with hasShown it tells
     * isLoaded whether a show is possible.
     */
    private boolean adLoaded = false;

    public GdtRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }


    @Override
    public boolean isLoaded() {
        // True only when an ad object exists, its load callback has fired, and the SDK reports it
        // has not been shown yet.
        return rewardVideoAd != null && adLoaded && !rewardVideoAd.hasShown();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo adParam, IAdListener.RewardVideoListener listener) {
        super.load(context, adParam, listener);
        String unitId = adParam.getAdUnitId();
        if (unitId == null) {
            callbackRequestFail(adParam, listener, 50001);
            return;
        }
        // Cleared before the request so a ready flag from an earlier ad cannot make the new one
        // look loaded.
        adLoaded = false;
        callbackRequest(adParam, listener);
        this.rewardVideoAd = new RewardVideoAD(context instanceof Activity ? context.getApplicationContext() : context, unitId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The price is applied before adLoaded is set and before the load callback, so
                // listeners see the ad unit's price already in place.
                GdtBiddingUtil.applyEcpmPrice(getAdUnit(), rewardVideoAd);
                adLoaded = true;
                callbackRewardVideoLoad(adParam, listener);
            }

            @Override
            public void onVideoCached() {
                callbackRewardVideoCached(adParam, listener);
            }

            @Override
            public void onADShow() {
                callbackRewardVideoShow(adParam, listener);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The SDK reward event is reported as reward verification; the map it carries is
                // not used.
                callbackRewardVideoVerify(adParam, listener);
            }

            @Override
            public void onADClick() {
                callbackRewardVideoClick(adParam, listener);
            }

            @Override
            public void onVideoComplete() {
                callbackRewardVideoComplete(adParam, listener);
            }

            @Override
            public void onADClose() {
                callbackRewardVideoClose(adParam, listener);
            }

            @Override

            public void onError(AdError adError) {
                // Errors from any stage, including after showing, are reported through the
                // request-fail callback with the SDK's code and message.
                callbackRequestFail(adParam, listener, adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        this.rewardVideoAd.loadAD();
    }


    @Override
    public boolean show(Activity activity, AdNativeBean bean) {
        // checkShowLimit returning true blocks the show, and show then returns false without
        // touching the ad.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        rewardVideoAd.showAD(activity);
        // Clearing the flag right after showAD keeps isLoaded false until the next load completes.
        adLoaded = false;
        return true;
    }


    @Override
    public void setBiddingResult(AdBiddingResult result) {
        // The result goes straight to the current RewardVideoAD, so it belongs to the most recent
        // load.
        GdtBiddingUtil.sendBiddingResult(result, rewardVideoAd);
    }
}
