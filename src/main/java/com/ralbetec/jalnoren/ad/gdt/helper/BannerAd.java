/*
 * Loads a GDT UnifiedBannerView and turns its listener events into the base helper's banner
 * callbacks. load builds the view with a listener that marks it loaded and, when the param asks
 * for it, places it in the param's container at once. Otherwise show later clears the given
 * container and adds the view. The adLoaded flag is shared by the listener, isLoaded and show, so
 * a loaded banner is placed at most once per load.
 */
package com.ralbetec.jalnoren.ad.gdt.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.gdt.bidding.GdtBiddingUtil;

/** GDT banner (UnifiedBannerView): loaded off screen, added to the container at show. */
public class BannerAd extends BaseBannerHelper {
    private UnifiedBannerView bannerView;
    /**
     * True only between a received ad and its first placement; load, show and the auto-show path
     * all clear it.
     */
    private boolean adLoaded;

    public BannerAd(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        adLoaded = false;
        // A null unit id fails with 50001 before callbackRequest, so such a load reports only the
        // failure.
        if (param.getAdUnitId() == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        // The field is assigned before loadAD runs, so onADReceive can read bannerView when it
        // applies the price.
        bannerView = new UnifiedBannerView(context, param.getAdUnitId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                callbackRequestFail(param, listener, error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // The price goes onto the ad unit before the flag and the load callback, so code
                // reacting to the load already sees it.
                GdtBiddingUtil.applyEcpmPrice(getAdUnit(), bannerView);
                adLoaded = true;
                callbackBannerLoad(param, listener);
                if (param.isShowAfterLoaded() && param.getContainer() != null) {
                    addTo(param.getContainer());
                    // Cleared after auto-placement so isLoaded reports false and a later show will
                    // not re-add a banner that is already on screen.
                    adLoaded = false;
                }
            }

            @Override
            public void onADExposure() {
                callbackBannerShow(param, listener);
            }

            @Override
            public void onADClosed() {
                callbackBannerClose(param, listener, true);
            }

            @Override
            public void onADClicked() {
                callbackBannerClick(param, listener);
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        // Refresh interval is 30 when the param asks for refresh, otherwise 0.
        bannerView.setRefresh(param.isRefresh() ? 30 : 0);
        bannerView.loadAD();
    }

    private void addTo(ViewGroup container) {
        // Clearing first leaves the banner as the container's only child.
        container.removeAllViews();
        container.addView(bannerView);
    }

    @Override
    public boolean isLoaded() {
        return bannerView != null && adLoaded;
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean nativeBean) {
        // A true result from the base check stops the show and returns false.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, nativeBean)) {
            return false;
        }
        addTo(container);
        adLoaded = false;
        return true;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (bannerView != null) {
            // Destroying and nulling the view makes isLoaded false and turns setBiddingResult into
            // a no-op.
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (bannerView != null) {
            GdtBiddingUtil.sendBiddingResult(result, bannerView);
        }
    }
}
