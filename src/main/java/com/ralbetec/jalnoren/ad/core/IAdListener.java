/*
 * Declares the callbacks a provider's helper calls during one ad load and show. Every format
 * interface extends the base failure callbacks and EventListenerHolder. Each one redeclares onLoad
 * with the same signature, which lets BiddingListeners match onLoad by name on any of them.
 * JalnoRenAd stores the listener it receives for each param and passes it to the helper's loadAd.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * What a provider's helper reports for one load: request, fill (onLoad), no fill
 * (onRequestFail), render failure and the show-time events of each ad format.
 */
public interface IAdListener {
    void onRequest(AdProviderType adProviderType);

    /**
     * JalnoRenAd.load calls this with 50001 when the param has no helper. BiddingListeners treats
     * it, like onFailAll, as a failed price answer.
     */
    void onRequestFail(AdProviderType adProviderType, int errorCode, String errorDescribe);

    /**
     * Unlike onRequestFail and onFailAll, BiddingListeners ignores this call, so it never ends a
     * C2S price request.
     */
    void onFail(AdProviderType adProviderType, int errorCode, String errorDescribe);

    /**
     * This call carries no provider type, so errorDescribe is its last argument, the same slot
     * BiddingListeners reads on onRequestFail.
     */
    void onFailAll(int errorCode, String errorDescribe);

    /**
     * It also passes the BAdInfo that failed to render. A price proxy returns null here and does
     * not answer.
     */
    void onRenderFail(AdProviderType adProviderType, BAdInfo ad, int errorCode, String errorDescribe);

    /** Show-time listeners take the app's event listener once the ad is shown. */
    interface EventListenerHolder {
        void setAdEventListener(BaseAdEventListener baseAdEventListener);
    }

    interface SplashListener extends IAdListener, EventListenerHolder {
        /**
         * This is the fill. On a price proxy, the first onLoad answers with the price on the
         * helper's ad unit.
         */
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);

        void onSkip(AdProviderType adProviderType, BAdInfo ad);

        void onTimeOver(AdProviderType adProviderType, BAdInfo ad);
    }

    interface InterstitialListener extends IAdListener, EventListenerHolder {
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);
    }

    interface BannerListener extends IAdListener, EventListenerHolder {
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);
    }

    interface NativeListener extends IAdListener, EventListenerHolder {
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);
    }

    interface NativeExpressListener extends IAdListener, EventListenerHolder {
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        /**
         * Only the native express format declares a render success. A price proxy ignores it and
         * answers on onLoad alone.
         */
        void onRenderSuccess(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);
    }

    interface VideoPatchListener extends IAdListener, EventListenerHolder {
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);
    }

    interface RewardVideoListener extends IAdListener, EventListenerHolder {
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        void onCached(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);

        void onComplete(AdProviderType adProviderType, BAdInfo ad);

        void onSkip(AdProviderType adProviderType, BAdInfo ad);

        /**
         * The boolean is passed alongside the ad. A price proxy returns null for it, as it does
         * for every other show-time event.
         */
        void onVerify(AdProviderType adProviderType, BAdInfo ad, boolean verified);
    }

    interface FullVideoListener extends IAdListener, EventListenerHolder {
        void onLoad(AdProviderType adProviderType, BAdInfo ad);

        void onShow(AdProviderType adProviderType, BAdInfo ad);

        void onClick(AdProviderType adProviderType, BAdInfo ad);

        void onClose(AdProviderType adProviderType, BAdInfo ad);
    }

    /** C2S price requests report the ad's price (or the failure) here. */
    interface IBiddingListener extends IAdListener {
        /**
         * A price proxy calls this at most once per request, with success(price) on a fill or
         * fail(message) on a failure.
         */
        void onC2SBidResult(BiddingResult result);
    }
}
