/*
 * Receives the SDK's splash load and render results for one SplashHelper2 request, and carries
 * that request's params, listener and container. A successful render stores the ad on the helper,
 * hooks up a SplashEventListener for display events and may attach the view. A load or render
 * failure reports the SDK's error code and message, or code 0 with an empty message when the SDK
 * gives no error object. onSplashLoadSuccess does nothing, so success is reported only after
 * rendering succeeds.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

/**
 * 开屏广告请求回调
 */
public class SplashRequestListener implements TTAdNative.CSJSplashAdListener {
    final SplashHelper2 splashHelper;
    final AdParam.Splash splash;
    final IAdListener.SplashListener listener;
    final ViewGroup container;

    SplashRequestListener(SplashHelper2 splashHelper, AdParam.Splash params, IAdListener.SplashListener listener, ViewGroup container) {
        this.splashHelper = splashHelper;
        this.splash = params;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        if (csjSplashAd == null) {
            splashHelper.callbackRequestFail(splash, listener, 50005);
            return;
        }
        // The bid price from the ad's media extra info is applied to the ad unit before the ad is
        // stored and before the load callback runs.
        CsjUtil.applyBidPrice(splashHelper.getAdUnit(),csjSplashAd.getMediaExtraInfo());
        splashHelper.ready = true;
        splashHelper.splashAd = csjSplashAd;
        // The event listener gets this object so that it reuses the same helper, params and
        // listener.
        splashHelper.splashAd.setSplashAdListener(new SplashEventListener(this));
        // When a custom skip view is requested, the SDK's own skip button is hidden;
        // attachSplashView later calls addSkipView for the container.
        if (splash.isCustomSkipView()) {
            splashHelper.splashAd.hideSkipButton();//隐藏sdk内部的SkipView
        }
        splashHelper.callbackSplashLoad(splash, listener);

        // Attaches right away only when showAfterLoaded is set, and load has already made sure the
        // container is non-null in that case; otherwise the ad waits for show.
        if (splash.isShowAfterLoaded()) {
            splashHelper.attachSplashView(container);
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        if (csjAdError == null) {
            splashHelper.callbackRenderFail(splash, listener,0, CsjUtil.getErrorMessage(0,""));
        } else {
            splashHelper.callbackRenderFail(splash, listener,csjAdError.getCode(), CsjUtil.getErrorMessage(csjAdError.getCode(), csjAdError.getMsg()));
        }
    }

    @Override
    public void onSplashLoadSuccess() {

    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        if (csjAdError == null) {
            splashHelper.callbackRequestFail(splash, listener,0,CsjUtil.getErrorMessage(0,""));
        } else {
            splashHelper.callbackRequestFail(splash, listener,csjAdError.getCode(),CsjUtil.getErrorMessage(csjAdError.getCode(), csjAdError.getMsg()));
        }
    }

}
