/*
 * Loads an interstitial as a TTAdSdk full-screen video ad in preload mode and shows it on request.
 * load validates the unit id, resets the loaded flag, reports the request and builds an AdSlot
 * with orientation, size and bidding parameters. The SDK result goes to an
 * InterstitialAdLoadListener built with this helper. show plays the ad in the given Activity and
 * clears the loaded flag. destroy and destroyAd drop the ad and loader references.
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
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

public class CsjInterstitialHelper extends BaseInterstitialHelper {
    TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adNative;
    /**
     * Reset at the start of each load and after each show, so a loaded ad is reported ready at
     * most once.
     */
    boolean loaded;

    public CsjInterstitialHelper(Context context) {
        super(context);
    }
    @Override
    public boolean isLoaded() {
        // Readiness depends only on an ad object being present and the loaded flag; no expiration
        // time is checked here.
        return  fullScreenAd != null && loaded;
    }

    @Override
    public void load(Context context, final AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        param.getAdProviderType();
        String adUnitId = param.getAdUnitId();
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Cleared before the request, so the previous ad is not counted as loaded while the new
        // one loads.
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
        // Using the application context in place of an Activity keeps the SDK loader from holding
        // the Activity.
        adNative = ttAdManager.createAdNative(context instanceof Activity ? context.getApplicationContext() : context);
        if (adNative == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        adNative.loadFullScreenVideoAd(adSlot, new InterstitialAdLoadListener(CsjInterstitialHelper.this, param, listener));
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        // The base limit check can refuse the show, in which case false is returned and nothing is
        // played.
        if (checkShowLimit(activity, mParam, mListener, nativeBean)) {
            return false;
        }
        fullScreenAd.showFullScreenVideoAd(activity);
        // Cleared after playing, so isLoaded stays false until another load completes.
        loaded = false;
        return true;
    }

    @Override
    public void destroy() {
        // Releases the ad and loader through destroyAd, and ignores any exception raised while
        // doing so.
        try {
            destroyAd();
            adNative = null;
        } catch (Exception exception) {}
    }

    @Override
    public void destroyAd() {
        // Only the reference is dropped; the SDK ad object receives no destroy call here.
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        adNative = null;
    }

    @Override
    public void setBiddingPrice(float bidPrice) {
        // Price and result are sent to the currently held ad object.
        CsjUtil.sendPrice(bidPrice, fullScreenAd);
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        CsjUtil.sendBiddingResult(result, fullScreenAd);
    }

}
