/*
 * Loads a Baidu splash ad through the SDK's SplashAd and relays its lifecycle to the listener
 * through the base-class callbacks. load checks its inputs, reports the request, builds the
 * SplashAd with an interaction listener and starts loading. onADLoaded then marks the ad ready,
 * records its price, and either shows it at once or waits for show. The flags ready,
 * loadSucceeded, clicked and paused are shared by load, the SDK listener and the lifecycle
 * methods. showSplash clears ready, so isLoaded holds only between a successful load and the first
 * show.
 */
package com.ralbetec.jalnoren.ad.baidu.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.ralbetec.jalnoren.ad.baidu.bidding.BaiduBiddingUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseOrginSplashHelper;

public class BaiduSplashHelper extends BaseOrginSplashHelper {

    /**
     * Created by load and cleared by destroyAd, so isLoaded is false after destroy.
     */
    private SplashAd splashAd;
    /**
     * Set by onADLoaded and cleared by showSplash.
     */
    private boolean ready;
    /**
     * Set on click and reset only by the next load; while true, dismissal reports no close.
     */
    private boolean clicked = false;
    /**
     * Toggled by pause and resume; while true, dismissal reports no close.
     */
    private boolean paused = false;
    /**
     * Decides whether an SDK failure counts as a request failure or a render failure.
     */
    private boolean loadSucceeded = false;

    public BaiduSplashHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        return splashAd != null && ready;
    }

    @Override
    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        super.load(context, param, listener);
        // Reset so that a reused helper does not carry flags from an earlier load.
        ready = false;
        loadSucceeded = false;
        clicked = false;

        String adUnitId = param.getAdUnitId();
        ViewGroup container = param.getContainer();
        // The container is required only when showing right after load, because onADLoaded passes
        // it straight to showSplash; otherwise show supplies its own.
        if (param.isShowAfterLoaded()) {
            if (adUnitId == null || container == null) {
                callbackRequestFail(param, listener, 50000);
                return;
            }
        } else {
            if (adUnitId == null) {
                callbackRequestFail(param, listener, 50001);
                return;
            }
        }

        callbackRequest(param, listener);

        splashAd = new SplashAd(
                (context instanceof Activity) ? context.getApplicationContext() : context,
                adUnitId,
                new SplashInteractionListener() {
                    @Override
                    public void onADLoaded() {
                        ready = true;
                        loadSucceeded = true;
                        // The price is recorded before the load callback fires.
                        BaiduBiddingUtil.setPriceFromEcpm(getAdUnit(), splashAd);
                        callbackSplashLoad(param, listener);

                        if (param.isShowAfterLoaded()) {
                            showSplash(container);
                        }
                    }

                    @Override
                    public void onAdCacheSuccess() {
                    }

                    @Override
                    public void onAdCacheFailed() {

                    }

                    @Override
                    public void onAdPresent() {
                        callbackSplashShow(param, listener);
                    }

                    @Override
                    public void onAdDismissed() {
                        // For example, after the user clicks and the landing page opens, the
                        // dismissal that follows reports no close.
                        if (!clicked && !paused) {
                            callbackSplashClose(param, listener);
                        }
                    }

                    @Override
                    public void onLpClosed() {
                    }

                    @Override
                    public void onAdClick() {
                        clicked = true;
                        callbackSplashClick(param, listener);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // A failure before onADLoaded is a request failure; after it, a render
                        // failure. Both pass Integer.MAX_VALUE with the SDK message.
                        if (!loadSucceeded) {
                            callbackRequestFail(param, listener, Integer.MAX_VALUE, msg);
                        } else {
                            callbackRenderFail(param, listener, Integer.MAX_VALUE, msg);
                        }
                    }
                });
        // The app id is set only when non-empty, and before load starts.
        if (!TextUtils.isEmpty(param.getAppId())) {
            splashAd.setAppSid(param.getAppId());
        }
        splashAd.load();
    }

    @Override
    public void resume() {
        super.resume();
        paused = false;
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }

    @Override
    public boolean show(Activity activity,
                        ViewGroup container, AdNativeBean orgAdBean) {
        // When the limit check returns true, nothing is shown and show returns false.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, orgAdBean)) {
            return false;
        }
        showSplash(container);
        return true;
    }

    private void showSplash(ViewGroup container) {
        // Old children are cleared before the SDK attaches the ad.
        container.removeAllViews();
        if (splashAd != null) {
            splashAd.show(container);
        }
        // The skip view is added after the ad view, even when splashAd is null.
        addSkipView(container, mParam, mListener);
        // Clearing ready makes each loaded ad showable only once.
        ready = false;
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        // Passes the current splashAd, which is null before load or after destroy.
        BaiduBiddingUtil.sendBiddingResult(result, splashAd);
    }
}
