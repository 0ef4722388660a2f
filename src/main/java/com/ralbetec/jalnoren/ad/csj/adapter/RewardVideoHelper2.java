/*
 * Loads and shows a rewarded video ad through the TTAdSdk ad SDK, and forwards bidding prices and
 * results to it. load checks the ad unit id, builds an AdSlot and hands it to a TTAdNative
 * together with a RewardVideoLoadListener, which receives the load outcome. show plays
 * rewardVideoAd once the base class's limit checks pass. The ready flag and the ad's expiration
 * time together decide isLoaded, and destroy drops both the ad and the native loader.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

/**
 * 穿山甲激励视频广告，支持bid
 */
public class RewardVideoHelper2 extends BaseRewardVideoHelper {
    private TTAdNative adNative;
    TTRewardVideoAd rewardVideoAd;
    boolean ready;

    public RewardVideoHelper2(Context mContext) {
        super(mContext);
    }

    @Override
    public void destroy() {
        destroyAd();
        adNative = null;
    }

    @Override
    public boolean isLoaded() {
        // True only while an ad object exists, ready is set and the current time is before the
        // SDK's expiration timestamp, so an expired ad reports not loaded even if ready is still
        // true.
        return rewardVideoAd != null && ready && System.currentTimeMillis() < rewardVideoAd.getExpirationTimestamp();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo params, IAdListener.RewardVideoListener listener) {
        super.load(context, params, listener);

        String codeID = params.getAdUnitId();
        // A null ad unit id fails before the request callback is sent, and ready keeps whatever
        // value it had before.
        if (codeID == null) {
            callbackRequestFail(params, listener, 50001);
            return;
        }
        // Cleared before each new request so isLoaded reports false until a fresh ad is ready.
        ready = false;
        callbackRequest(params, listener);
        //横屏为2，竖屏为1
        int orientation = params.isLandscape() ? 2 : 1;
        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(codeID)
                .setSupportDeepLink(true)
                .setUserID(params.getUserId())
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(orientation);
        // Runs before build so the extra fields CsjUtil sets from the ad unit end up in
        // adNativeSlot.
        CsjUtil.fillAdSlot(getAdUnit(),adSlot);
        AdSlot adNativeSlot = adSlot.build();
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager == null) {
            callbackRequestFail(params, listener, 50027);
            return;
        }
        // An Activity context is replaced by its application context, so the loader never holds
        // the Activity itself.
        adNative = adManager.createAdNative(context instanceof Activity?context.getApplicationContext():context);
        if(adNative==null){
            callbackRequestFail(params, listener, 50027);
            return;
        }

        adNative.loadRewardVideoAd(adNativeSlot,new RewardVideoLoadListener(this,params,listener));
    }

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public void setBiddingPrice(float secondPrice) {
        // Both bidding calls pass the current rewardVideoAd, which is null before a load has
        // delivered an ad and after destroyAd.
        CsjUtil.sendPrice(secondPrice, rewardVideoAd);
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        CsjUtil.sendBiddingResult(result, rewardVideoAd);
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        //进行限制及参数校验
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        //展示视频广告
        rewardVideoAd.showRewardVideoAd(activity);
        // Cleared after playing so isLoaded returns false for the ad that has already been shown.
        ready = false;
        return true;
    }
}
