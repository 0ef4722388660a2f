/*
 * Loads a full-screen video ad through TTAdSdk in preload mode and plays it on request. load
 * validates the unit id, resets the loaded flag, reports the request and builds an AdSlot carrying
 * orientation, size and bidding parameters. It then hands the result to a FullVideoAdLoadListener
 * built with this helper. show plays the ad in the given Activity and clears the loaded flag, so
 * each loaded ad is shown once.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFullVideoHelper;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

public class CsjFullVideoHelper extends BaseFullVideoHelper {
    TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adNative;
    /**
     * Reset at the start of each load and after each show. isLoaded also requires an ad object
     * that has not expired.
     */
    boolean loaded;

    public CsjFullVideoHelper(Context context) {
        super(context);
    }
    @Override
    public boolean isLoaded() {
        // An ad counts as loaded only while the current time is strictly below its expiration
        // timestamp. For example, an ad expiring at 1000 ms stops counting as loaded at 1000.
        return  fullScreenAd != null && loaded && System.currentTimeMillis() < fullScreenAd.getExpirationTimestamp();
    }

    @Override
    public void load(Context context, final AdParam.FullVideo param, final IAdListener.FullVideoListener listener) {
        super.load(context, param, listener);
        param.getAdProviderType();
        String adUnitId = param.getAdUnitId();
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Cleared before the request so a previous ad is not reported as ready while the new load
        // is pending.
        loaded = false;
        callbackRequest(param, listener);
        //1竖屏，2横屏
        int orientation = param.isLandscape() ? 2 : 1;
        int widthDp = param.getSpecialWidth() ;
        int heightDp = param.getSpecialHeight() ;
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adUnitId)
                .setSupportDeepLink(true).setOrientation(orientation).setExpressViewAcceptedSize(widthDp, heightDp)
                .setAdLoadType(TTAdLoadType.PRELOAD);
        //填充bidding base参数
        CsjUtil.fillAdSlot(getAdUnit(), builder);

        AdSlot adSlot = builder.build();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager == null) {
            //SDK尚未初始化
            callbackRequestFail(param, listener, 50027);
            return;
        }
        // An Activity context is replaced by the application context, so the SDK loader does not
        // keep the Activity.
        adNative = ttAdManager.createAdNative(context instanceof Activity ? context.getApplicationContext() : context);
        if (adNative == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        adNative.loadFullScreenVideoAd(adSlot, new FullVideoAdLoadListener(CsjFullVideoHelper.this, param, listener));
    }

    @Override
    public boolean show(Activity activity) {
        // If the base limit check refuses the show, false is returned and the ad is not played.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        fullScreenAd.showFullScreenVideoAd(activity);
        // Cleared after playing, so isLoaded is false until the next load succeeds.
        loaded = false;
        return true;
    }

    @Override
    public void destroyAd() {
        // Only the reference is dropped; no SDK destroy call is made on the ad.
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        adNative = null;
    }

    @Override
    public void setBiddingPrice(float bidPrice) {
        // Price and result go to whichever ad object is currently held.
        CsjUtil.sendPrice(bidPrice, fullScreenAd);
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        CsjUtil.sendBiddingResult(result, fullScreenAd);
    }

}
