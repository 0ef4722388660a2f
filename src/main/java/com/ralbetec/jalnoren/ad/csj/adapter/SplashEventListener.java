/*
 * Passes splash display events from the SDK on to the owning SplashHelper2's callbacks, using the
 * params and listener held by the SplashRequestListener that created it.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashEventListener implements CSJSplashAd.SplashAdListener{

    final SplashRequestListener requestListener;

    SplashEventListener(SplashRequestListener splashRequestListener){
        requestListener = splashRequestListener;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        requestListener.splashHelper.callbackSplashShow(requestListener.splash,requestListener.listener);
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        requestListener.splashHelper.callbackSplashClick(requestListener.splash,requestListener.listener);
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeOrientation) {
        //1：跳过，2：倒计时结束，3：不回调关闭
        if (closeOrientation != 3) {
            if (closeOrientation == 1) {
                requestListener.splashHelper.callbackSplashSkip(requestListener.splash,requestListener.listener);
            } else if (closeOrientation == 2) {
                requestListener.splashHelper.callbackSplashTimeOver(requestListener.splash,requestListener.listener);
            }
            requestListener.splashHelper.callbackSplashClose(requestListener.splash,requestListener.listener);
        }
    }

}
