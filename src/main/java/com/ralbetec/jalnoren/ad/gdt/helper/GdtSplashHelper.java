/*
 * Wraps a SplashAD so a splash ad can be fetched first and shown either later or as soon as it
 * loads, and turns the SDK's callbacks into the base helper's request, load, show, click, fail and
 * close callbacks. load resets the flags, checks its input, builds the SplashAD with a listener
 * and only fetches. onADLoaded records the expiry and shows at once when asked; otherwise show
 * displays the ad later. pause and resume write the canJump and paused flags, and the dismiss
 * callback reads them to decide whether a dismissal closes the splash now or on the next resume.
 */
package com.ralbetec.jalnoren.ad.gdt.helper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseOrginSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.gdt.bidding.GdtBiddingUtil;

/**
 * description：广点通开屏helper
 */
public class GdtSplashHelper extends BaseOrginSplashHelper {
    /**
     * Each load creates a new instance and destroyAd drops it; show, isLoaded and setBiddingResult
     * all act on whichever instance the last load made.
     */
    private SplashAD splashAD;

    /**
     * True from onADLoaded until showAd runs, so isLoaded reports a fetched ad only until it is
     * displayed.
     */
    private boolean adLoaded;
    /**
     * True between onADLoaded and onADPresent or onADDismissed; onNoAD uses it to tell a failure
     * after loading (render fail) from one before loading (request fail).
     */
    private boolean adReady;
    // 倒计时是否跳转的标识
    private volatile boolean canJump = true;
    // Whether a pause has arrived without a matching resume yet
    private volatile boolean paused;
    // 加载广告过期时间
    private long expireTime = 0;


    public GdtSplashHelper(Context context) {
        super(context);
    }

    /**
     * Empties the container before handing it to the SDK, and clears adLoaded afterwards so the
     * same fetched ad is not reported as loaded again; if splashAD is null, the container is just
     * left empty.
     */
    private void showAd(ViewGroup container) {
        container.removeAllViews();
        if (splashAD != null) {
            splashAD.showAd(container);
        }
        adLoaded = false;
    }

    /**
     * Worked case: pause sets canJump to false, so a dismissal while paused only resets canJump to
     * true here, and the next resume sees paused and canJump both true and closes the splash then.
     * Without a pause, a dismissal closes at once.
     */
    private void tryCloseSplash() {
        LogUtil.iP(getPlacementId(), () -> "GdtSplashHelper next canJump :" + canJump);
        if (canJump) {
            callbackSplashClose(mParam, mListener);
        } else {
            // 暂不关闭，重置跳转标识
            canJump = true;
        }
    }

    @Override
    public void addSkipView(ViewGroup skipContainerView, AdParam.Splash splash, IAdListener.SplashListener splashListener) {
        super.addSkipView(skipContainerView, splash, splashListener);
    }

    @Override
    public void destroyAd() {
        // Drops the ad and the listener, so a later show no longer reports to the old listener
        // through mListener.
        super.destroyAd();
        if (splashAD != null) {
            splashAD = null;
        }
        mListener = null;
    }

    @Override
    public boolean isLoaded() {
        // An ad counts as loaded only if it was fetched, not yet shown, and is still before the
        // expiry time the SDK passed to onADLoaded; before any load, expireTime is 0 and this is
        // false.
        return splashAD != null && adLoaded && (SystemClock.elapsedRealtime() < expireTime);
    }

    @Override
    public void load(Context context, AdParam.Splash splash, IAdListener.SplashListener splashListener) {
        super.load(context, splash, splashListener);
        // The flags are reset on each load so state from an earlier ad cannot carry into this one.
        adLoaded = false;
        adReady = false;
        canJump = true;
        String adUnit = splash.getAdUnitId();
        ViewGroup container = splash.getContainer();
        int fetchDelay = splash.getTimeOut();

        // Showing at once needs a container as well as an ad unit; each missing case is reported
        // with its own code, 50000 or 50001, before any request callback fires.
        if (splash.isShowAfterLoaded()) {
            // 加载成功后直接展示广告
            if (adUnit == null || container == null) {
                callbackRequestFail(splash, splashListener, 50000);
                return;
            }
        } else {
            // 仅仅加载广告
            if (adUnit == null) {
                callbackRequestFail(splash, splashListener, 50001);
                return;
            }
        }
        callbackRequest(splash, splashListener);
        // An Activity is swapped for its application context so the SDK object does not hold the
        // Activity; fetchDelay is the caller's timeout.
        splashAD = new SplashAD(context instanceof Activity ? context.getApplicationContext() : context, adUnit, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.iP(getPlacementId(), () -> "GdtSplashHelper onADDismissed");
                tryCloseSplash();
                adReady = false;
            }

            @Override
            public void onNoAD(AdError error) {
                boolean report = false;
                if (error != null) {
                    int code = error.getErrorCode();
                    // Codes 4004 and 4005 are always reported as render failures, whatever adReady
                    // says.
                    if (code == 4004 || code == 4005) {
                        callbackRenderFail(splash, splashListener, error.getErrorCode(), error.getErrorMsg());
                        report = true;
                    }
                }
                if (!report) {
                    // Any other failure counts as a render fail after onADLoaded and as a request
                    // fail before it; a null error is reported as code 0 with an empty message.
                    if (adReady) {
                        callbackRenderFail(splash, splashListener, error != null ? error.getErrorCode() : 0, error != null ? error.getErrorMsg() : "");
                    } else {
                        callbackRequestFail(splash, splashListener, error != null ? error.getErrorCode() : 0, error != null ? error.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price is applied from the freshly loaded ad before the load callback runs.
                GdtBiddingUtil.applyEcpmPrice(getAdUnit(), splashAD);
                expireTime = expireTimestamp;
                adLoaded = true;
                adReady = true;
                callbackSplashLoad(splash, splashListener);
                // In show-after-load mode the container captured during load is used; otherwise
                // the ad waits for show.
                if (splash.isShowAfterLoaded()) {
                    showAd(container);
                }
            }

            @Override
            public void onADPresent() {
                adReady = false;
                callbackSplashShow(splash, splashListener);
            }

            @Override
            public void onADClicked() {
                LogUtil.iP(getPlacementId(), () -> "GdtSplashHelper onADClicked");
                callbackSplashClick(splash, splashListener);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }
        }, fetchDelay);
        // 只拉取广告
        splashAD.fetchAdOnly();
    }

    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "GdtSplashHelper pause");
        // A dismissal that arrives while paused is kept from closing the splash, and resume
        // decides instead.
        canJump = false;
        paused = true;
    }

    @Override
    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "GdtSplashHelper resume canJump :" + canJump);
        // Closes only when a dismissal was deferred during this pause; both flags are then cleared
        // for the next cycle.
        if (paused && canJump) {
            tryCloseSplash();
        }
        paused = false;
        canJump = true;
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        // Reports the bidding outcome against the ad from the last load.
        GdtBiddingUtil.sendBiddingResult(result, splashAD);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean) {
        // When the base limit check returns true the ad is not shown; otherwise the container
        // given here replaces the one from load.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, nativeBean)) {
            return false;
        }
        showAd(container);
        return true;
    }
}
