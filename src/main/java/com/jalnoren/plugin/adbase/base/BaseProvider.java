package com.jalnoren.plugin.adbase.base;

import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;

/**
 * Holds the ad object(s) of one placement: bAd, and bAd1 for a placement that loads a second
 * ad while the first is shown (isUseBAd1 says which one is current).
 */
public abstract class BaseProvider<T> {
    protected int mPlacementId;
    protected T bAd;
    protected T bAd1;
    protected boolean isUseBAd1;

    public BaseProvider() {
        mPlacementId = getPlacementId();
    }

    public abstract String getTag();

    public abstract int getPlacementId();

    public abstract void load();

    public T getBAd() {
        return bAd;
    }

    public void setBAd(T bAd) {
        this.bAd = bAd;
    }

    public T getBAd1() {
        return bAd1;
    }

    public void setBAd1(T bAd1) {
        this.bAd1 = bAd1;
    }

    /** Whether the placement's rules allow showing now; true unless a provider says otherwise. */
    public boolean isCanShow() {
        return true;
    }

    /** The current ad (bAd1 when it is in use) has loaded and not been shown yet. */
    public boolean isLoaded() {
        return isAdLoaded(isUseBAd1 ? bAd1 : bAd);
    }

    private static boolean isAdLoaded(Object ad) {
        if (ad instanceof BNative) {
            return ((BNative) ad).isLoaded();
        }
        if (ad instanceof BInterstitial) {
            return ((BInterstitial) ad).isLoaded();
        }
        return false;
    }

    public void showLog(String msg) {
        BBLogUtil.ad(getTag() + ", " + msg);
    }
}
