/*
 * Loads a Kuaishou splash through KsLoadManager and places its view in a container, either
 * straight after load when the param asks for it or later through show. load parses the numeric
 * slot id and stores the single loaded ad in splashAd. addView builds the ad's view with an
 * interaction listener that maps its events onto the base helper's splash callbacks. isLoaded
 * relies on the ad's isAdEnable, and destroyAd only drops the reference.
 */
package com.ralbetec.jalnoren.ad.ks.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseOrginSplashHelper;
import com.ralbetec.jalnoren.ad.ks.bidding.KsBiddingUtil;

/** Kuaishou splash (KsSplashScreenAd): loaded first, its view goes into the container at show. */
public class SplashHelper2 extends BaseOrginSplashHelper {
    private KsSplashScreenAd splashAd;

    public SplashHelper2(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        super.load(context, param, listener);
        // Cleared first so isLoaded is false until this request delivers an ad.
        splashAd = null;
        // KsPosId yields 0 for null, non-numeric or zero ids ("abc" gives 0, " 9 " gives 9), and 0
        // fails the load with 50001.
        long posId = KsPosId.parse(param.getAdUnitId());
        if (posId == 0) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();
        // A null load manager fails with 50027 before any request callback.
        if (manager == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        callbackRequest(param, listener);
        // The scene carries only the slot id.
        manager.loadSplashScreenAd(new KsScene.Builder(posId).build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                callbackRequestFail(param, listener, code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // A null ad is treated as no fill with code 50005.
                if (ad == null) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                // Stored before addView because addView reads the field, not the callback's
                // argument.
                splashAd = ad;
                // Price is applied before the load callback so listeners see it.
                KsBiddingUtil.setPriceFromEcpm(getAdUnit(), ad);
                callbackSplashLoad(param, listener);
                // Auto-placement needs both the flag and a container; otherwise the ad waits for
                // show.
                if (param.isShowAfterLoaded() && param.getContainer() != null) {
                    addView(param.getContainer());
                }
            }
        });
    }

    private void addView(ViewGroup container) {
        // A fresh view and listener are built for each placement, using the container's context
        // and the helper's stored param and listener.
        View view = splashAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override public void onAdClicked() { callbackSplashClick(mParam, mListener); }
            @Override public void onAdShowError(int code, String extra) { callbackRenderFail(mParam, mListener, code, extra); }
            @Override public void onAdShowEnd() { callbackSplashClose(mParam, mListener); }
            @Override public void onAdShowStart() { callbackSplashShow(mParam, mListener); }
            // A skip sends the skip callback and then the close callback, so listeners see a close
            // for a skipped splash as well.
            @Override public void onSkippedAd() {
                callbackSplashSkip(mParam, mListener);
                callbackSplashClose(mParam, mListener);
            }
        });
        // Clearing first leaves the splash view as the container's only child.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public boolean isLoaded() {
        // There is no local flag; readiness depends only on the ad's isAdEnable, and show does not
        // clear the ad.
        return splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean) {
        // A true result from the base check stops the show and returns false without adding the
        // view.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, nativeBean)) {
            return false;
        }
        addView(container);
        return true;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        splashAd = null;
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (splashAd != null) {
            KsBiddingUtil.sendBiddingResult(result, splashAd);
        }
    }
}
