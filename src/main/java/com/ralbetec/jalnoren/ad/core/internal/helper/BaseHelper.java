/*
 * Shared state and callback plumbing for one ad load. The format bases call init and then their
 * own load, and the subclass reports SDK events through the callbackXxx methods; each one hands
 * the listener call to ThreadHelper for the UI thread, tagged with the provider type and a BAdInfo
 * built from adUnit and adNativeBeans. The loaded flag is set by every load callback and read by
 * checkShowLimit before a show. Request failures and destroyAd clear it, and so do the close
 * callbacks of splash, interstitial, banner, video patch, reward video and full video. After an ad
 * is attached, postShowTimeout arms a delayed render failure; a show report, an explicit render
 * failure or destroyAd cancels it, and pauseNoDelivery and resumeNoDelivery hold it and start it
 * again.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One load of one ad unit through one ad source. A provider makes a helper per param; the helper
 * loads through the SDK and reports through the callbackXxx methods, which pass the result to the
 * listener on the main thread. The unit comes from the param's JSON (the mediation code puts the
 * unit there) until the strategy hands over its own unit object.
 */
public abstract class BaseHelper {
    protected Context context;
    protected Context mContext;
    protected AdParam.Base param;
    protected IAdListener listener;
    protected AdPlacement.AdUnit adUnit;
    protected AdTrackInfo trackingInfo;
    /**
     * Starts empty, so adInfo and the provider-type loop in loadedWith have a list even before any
     * load; load callbacks may replace it.
     */
    protected List<AdNativeBean> adNativeBeans = new ArrayList<>();
    /**
     * Written by the load, request-fail and close callbacks and by destroyAd; checkShowLimit reads
     * it through isLoaded, which subclasses may override.
     */
    protected boolean loaded;

    public BaseHelper(Context context) {
        // Only the application context is kept, so the helper never holds on to an Activity; a
        // null context stays null, and mContext mirrors the same value.
        this.context = context == null ? null : context.getApplicationContext();
        this.mContext = this.context;
    }

    /**
     * True when the ad cannot be shown now (no live activity, or nothing loaded); the render
     * failure is then reported to the listener.
     */
    public boolean checkShowLimit(Activity activity, AdParam.Base base, IAdListener listener, AdNativeBean nativeBean) {
        // The activity is checked before the loaded state, so a finishing activity is reported
        // even when the ad is loaded; both cases use code 50010.
        if (activity == null || activity.isFinishing()) {
            callbackRenderFail(base, listener, 50010, CoreErrorCode.getErrorMessage(50010, "activity is not alive"));
            return true;
        }
        if (!isLoaded()) {
            callbackRenderFail(base, listener, 50010, CoreErrorCode.getErrorMessage(50010, "ad is not loaded"));
            return true;
        }
        return false;
    }

    public boolean checkShowLimitWithContainer(Activity activity, AdParam.Base base, IAdListener listener, ViewGroup container,
                                               AdNativeBean nativeBean) {
        // The container is checked first; with a container present, the same activity and loaded
        // checks as checkShowLimit follow.
        if (container == null) {
            callbackRenderFail(base, listener, 50010, CoreErrorCode.getErrorMessage(50010, "container is null"));
            return true;
        }
        return checkShowLimit(activity, base, listener, nativeBean);
    }

    /** Binds the helper to the param it loads for. */
    public void init(AdParam.Base param) {
        this.param = param;
        // A unit set through setAdUnit before init wins and is never overwritten; with an empty or
        // null own-data string, adUnit stays null.
        if (adUnit == null && param != null && !TextUtils.isEmpty(param.getOwnData())) {
            try {
                adUnit = new Gson().fromJson(param.getOwnData(), AdPlacement.AdUnit.class);
            } catch (Exception e) {
                // Malformed JSON is not thrown to the caller; the helper just runs without a unit,
                // and adInfo then carries a null unit.
                adUnit = null;
            }
        }
    }

    /** Starts the format's own load with the param and listener of that format. */
    public abstract void loadAd(Context context, AdParam.Base param, IAdListener listener);

    public AdParam.Base getParam() { return param; }
    public IAdListener getListener() { return listener; }
    public AdPlacement.AdUnit getAdUnit() { return adUnit; }
    public void setAdUnit(AdPlacement.AdUnit adUnit) { this.adUnit = adUnit; }
    public AdTrackInfo getTrackingInfo() { return trackingInfo; }
    public void setTrackingInfo(AdTrackInfo trackingInfo) { this.trackingInfo = trackingInfo; }
    /**
     * This and getAdNativeBeanList return the same live list object, not a copy, so callers see
     * later replacements only by calling again.
     */
    public List<AdNativeBean> getAdNativeBeans() { return adNativeBeans; }
    public List<AdNativeBean> getAdNativeBeanList() { return adNativeBeans; }

    public String getPlacementId() {
        // An empty string rather than null when no param is bound yet.
        return param == null ? "" : param.getPlacementId();
    }

    public AdProviderType getAdProviderType() {
        return param == null ? null : param.getAdProviderType();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void destroy() {
        destroyAd();
    }

    /**
     * Cancels a pending show timeout and drops the held flag, so a later resumeNoDelivery cannot
     * post the timeout again for a destroyed ad.
     */
    public void destroyAd() {
        loaded = false;
        if (showTimeoutTask != null) {
            ThreadHelper.removeUiThread(showTimeoutTask);
        }
        showTimeoutHeld = false;
    }

    /** Set once the ad reported its show or a render failure, so the other is not reported after it. */
    public volatile boolean mShowOrRenderFailInvokedCallback;
    /**
     * Kept so that every path (show report, render failure, pause, destroy) can remove the same
     * runnable from the UI queue.
     */
    private Runnable showTimeoutTask;
    /** How long a shown ad may take to report its show before it counts as a render failure. */
    protected int showTimeoutMs = 5000;

    /** Runs the show report only when neither the show nor a render failure was reported yet. */
    public void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        // A second show report, or a show after a render failure, is dropped.
        if (mShowOrRenderFailInvokedCallback) {
            return;
        }
        // The flag is set before the runnable runs, so a render failure arriving during or after
        // the show report finds it set.
        mShowOrRenderFailInvokedCallback = true;
        if (showTimeoutTask != null) {
            ThreadHelper.removeUiThread(showTimeoutTask);
        }
        runnable.run();
    }

    /** After attaching the ad: no show within showTimeoutMs is reported as a render failure. */
    public void postShowTimeout() {
        // Clears the flag so a helper that showed before can report a show or failure again; any
        // older timer is removed first so only one is pending.
        mShowOrRenderFailInvokedCallback = false;
        if (showTimeoutTask != null) {
            ThreadHelper.removeUiThread(showTimeoutTask);
        }
        // The task checks the flag again when it runs, because a show reported while it waited in
        // the queue must win.
        showTimeoutTask = () -> {
            if (!mShowOrRenderFailInvokedCallback) {
                mShowOrRenderFailInvokedCallback = true;
                callbackRenderFail(param, listener, 50010, CoreErrorCode.getErrorMessage(50010, "show timeout"));
            }
        };
        // With the default 5000 ms, an ad that reports no show within 5 s after attaching is
        // reported as a render failure with code 50010 and the message for a show timeout.
        ThreadHelper.postUiThread(showTimeoutTask, showTimeoutMs);
    }

    /**
     * True only while the timer was removed by pauseNoDelivery and not yet posted again.
     */
    private boolean showTimeoutHeld;

    /**
     * While the shown ad waits behind a dialog (parent check, download confirm): its show timeout
     * is held, so no render failure is delivered meanwhile.
     */
    public void pauseNoDelivery() {
        // Nothing is held when no timer exists or a result was already reported.
        if (showTimeoutTask != null && !mShowOrRenderFailInvokedCallback) {
            ThreadHelper.removeUiThread(showTimeoutTask);
            showTimeoutHeld = true;
        }
    }

    /** Starts the held show timeout again. */
    public void resumeNoDelivery() {
        if (showTimeoutHeld) {
            showTimeoutHeld = false;
            if (!mShowOrRenderFailInvokedCallback) {
                // The full showTimeoutMs starts again rather than the time left: held 3 s after
                // posting, the failure comes 5 s after the resume, 8 s in total, if no show
                // arrives.
                ThreadHelper.postUiThread(showTimeoutTask, showTimeoutMs);
            }
        }
    }

    /**
     * No-op hooks here; a source helper overrides the ones its SDK supports.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void close() {
    }

    public void setBiddingResult(AdBiddingResult result) {
    }

    public void setBiddingPrice(float price) {
    }

    /**
     * A new BAdInfo each time; since the callbacks call this inside their lambdas, it reads adUnit
     * and adNativeBeans when the UI-thread call runs, not when the callback was made.
     */
    protected BAdInfo adInfo() {
        return new BAdInfo(adUnit, adNativeBeans);
    }

    private static void ui(Runnable runnable) {
        ThreadHelper.postUiThread(runnable);
    }

    private AdProviderType type(AdParam.Base base) {
        // The base given to the callback wins; without it, the type comes from the param bound by
        // init.
        return base != null ? base.getAdProviderType() : getAdProviderType();
    }

    public void callbackRequest(AdParam.Base base, IAdListener listener) {
        // Records the listener so that a later show timeout in postShowTimeout reports to it.
        this.listener = listener;
        if (listener != null) ui(() -> listener.onRequest(type(base)));
    }

    public void callbackRequestFail(AdParam.Base base, IAdListener listener, int code) {
        callbackRequestFail(base, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRequestFail(AdParam.Base base, IAdListener listener, int code, String msg) {
        // A failed request leaves the helper not loaded, so checkShowLimit refuses a show.
        loaded = false;
        if (listener != null) ui(() -> listener.onRequestFail(type(base), code, msg));
    }

    public void callbackRenderFail(AdParam.Base base, IAdListener listener, int code) {
        callbackRenderFail(base, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRenderFail(AdParam.Base base, IAdListener listener, int code, String msg) {
        // The flag is set only when a show timer was armed; this stops a later show report and
        // removes the pending timeout so the failure is not reported twice.
        if (showTimeoutTask != null) {
            mShowOrRenderFailInvokedCallback = true;
            ThreadHelper.removeUiThread(showTimeoutTask);
        }
        if (listener != null) ui(() -> listener.onRenderFail(type(base), adInfo(), code, msg));
    }

    private void loadedWith(List<AdNativeBean> beans) {
        // Called by every load callback; a null list keeps the beans set earlier (for example by a
        // subclass that assigned adNativeBeans itself).
        loaded = true;
        if (beans != null) {
            adNativeBeans = beans;
        }
        // Beans that came without a provider type take the helper's type; beans that already have
        // one keep it.
        for (AdNativeBean bean : adNativeBeans) {
            if (bean != null && bean.getAdProviderType() == null) {
                bean.setAdProviderType(getAdProviderType());
            }
        }
    }

    // splash
    public void callbackSplashLoad(AdParam.Base base, IAdListener.SplashListener listener) {
        // Splash, interstitial, banner, video patch, reward and full video loads pass null, so
        // they report whatever beans are already in adNativeBeans.
        loadedWith(null);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackSplashShow(AdParam.Base base, IAdListener.SplashListener listener) {
        if (listener != null) ui(() -> listener.onShow(type(base), adInfo()));
    }

    public void callbackSplashClick(AdParam.Base base, IAdListener.SplashListener listener) {
        if (listener != null) ui(() -> listener.onClick(type(base), adInfo()));
    }

    public void callbackSplashClose(AdParam.Base base, IAdListener.SplashListener listener) {
        // Clearing loaded on close makes checkShowLimit refuse a second show of the same ad.
        loaded = false;
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }

    public void callbackSplashSkip(AdParam.Base base, IAdListener.SplashListener listener) {
        if (listener != null) ui(() -> listener.onSkip(type(base), adInfo()));
    }

    public void callbackSplashTimeOver(AdParam.Base base, IAdListener.SplashListener listener) {
        if (listener != null) ui(() -> listener.onTimeOver(type(base), adInfo()));
    }

    // interstitial
    public void callbackInterstitialLoad(AdParam.Base base, IAdListener.InterstitialListener listener) {
        loadedWith(null);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackInterstitialShow(AdParam.Base base, IAdListener.InterstitialListener listener) {
        if (listener != null) ui(() -> listener.onShow(type(base), adInfo()));
    }

    public void callbackInterstitialClick(AdParam.Base base, IAdListener.InterstitialListener listener) {
        if (listener != null) ui(() -> listener.onClick(type(base), adInfo()));
    }

    public void callbackInterstitialClose(AdParam.Base base, IAdListener.InterstitialListener listener) {
        loaded = false;
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }

    // banner
    public void callbackBannerLoad(AdParam.Base base, IAdListener.BannerListener listener) {
        loadedWith(null);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackBannerShow(AdParam.Base base, IAdListener.BannerListener listener) {
        if (listener != null) ui(() -> listener.onShow(type(base), adInfo()));
    }

    public void callbackBannerClick(AdParam.Base base, IAdListener.BannerListener listener) {
        if (listener != null) ui(() -> listener.onClick(type(base), adInfo()));
    }

    public void callbackBannerClose(AdParam.Base base, IAdListener.BannerListener listener) {
        // Without a flag, the close counts as not made by the user.
        callbackBannerClose(base, listener, false);
    }

    /** byUser: the user closed the banner (dislike), not the refresh. */
    public void callbackBannerClose(AdParam.Base base, IAdListener.BannerListener listener, boolean byUser) {
        loaded = false;
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }

    // native
    public void callbackNativeLoad(AdParam.Base base, IAdListener.NativeListener listener, List<AdNativeBean> beans) {
        loadedWith(beans);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackNativeShow(AdParam.Base base, IAdListener.NativeListener listener) {
        if (listener != null) ui(() -> listener.onShow(type(base), adInfo()));
    }

    public void callbackNativeClick(AdParam.Base base, IAdListener.NativeListener listener) {
        if (listener != null) ui(() -> listener.onClick(type(base), adInfo()));
    }

    public void callbackNativeClose(AdParam.Base base, IAdListener.NativeListener listener) {
        // Unlike the splash, interstitial and banner closes, this one leaves loaded as it is.
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }

    // native express
    public void callbackNativeExpressLoad(AdParam.Base base, Object adObject, IAdListener.NativeExpressListener listener) {
        // The SDK's ad object is wrapped as the only bean, tagged with the provider type, so
        // adInfo carries it to the listener.
        List<AdNativeBean> beans = new ArrayList<>();
        beans.add(new AdNativeBean(type(base), adObject));
        loadedWith(beans);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackNativeExpressRenderSuccess(AdParam.Base base, Object adObject, IAdListener.NativeExpressListener listener) {
        if (listener != null) ui(() -> listener.onRenderSuccess(type(base), adInfo()));
    }

    public void callbackNativeExpressClose(AdParam.Base base, Object adObject, IAdListener.NativeExpressListener listener) {
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }

    // video patch
    public void callbackVideoPatchLoad(AdParam.Base base, IAdListener.VideoPatchListener listener) {
        loadedWith(null);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackVideoPatchShow(AdParam.Base base, IAdListener.VideoPatchListener listener) {
        if (listener != null) ui(() -> listener.onShow(type(base), adInfo()));
    }

    public void callbackVideoPatchClick(AdParam.Base base, IAdListener.VideoPatchListener listener) {
        if (listener != null) ui(() -> listener.onClick(type(base), adInfo()));
    }

    public void callbackVideoPatchClose(AdParam.Base base, IAdListener.VideoPatchListener listener) {
        loaded = false;
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }

    // reward video
    public void callbackRewardVideoLoad(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        loadedWith(null);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackRewardVideoCached(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        if (listener != null) ui(() -> listener.onCached(type(base), adInfo()));
    }

    public void callbackRewardVideoShow(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        if (listener != null) ui(() -> listener.onShow(type(base), adInfo()));
    }

    public void callbackRewardVideoClick(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        if (listener != null) ui(() -> listener.onClick(type(base), adInfo()));
    }

    public void callbackRewardVideoClose(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        loaded = false;
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }

    public void callbackRewardVideoComplete(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        if (listener != null) ui(() -> listener.onComplete(type(base), adInfo()));
    }

    public void callbackRewardVideoSkip(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        if (listener != null) ui(() -> listener.onSkip(type(base), adInfo()));
    }

    public void callbackRewardVideoVerify(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        // The reward is always reported as verified.
        if (listener != null) ui(() -> listener.onVerify(type(base), adInfo(), true));
    }

    // full video
    public void callbackFullVideoLoad(AdParam.Base base, IAdListener.FullVideoListener listener) {
        loadedWith(null);
        if (listener != null) ui(() -> listener.onLoad(type(base), adInfo()));
    }

    public void callbackFullVideoShow(AdParam.Base base, IAdListener.FullVideoListener listener) {
        if (listener != null) ui(() -> listener.onShow(type(base), adInfo()));
    }

    public void callbackFullVideoClick(AdParam.Base base, IAdListener.FullVideoListener listener) {
        if (listener != null) ui(() -> listener.onClick(type(base), adInfo()));
    }

    public void callbackFullVideoClose(AdParam.Base base, IAdListener.FullVideoListener listener) {
        loaded = false;
        if (listener != null) ui(() -> listener.onClose(type(base), adInfo()));
    }
}
