/*
 * Loads one Kuaishou full-screen video through KsLoadManager and reports its events via the base
 * helper's full-video callbacks. load parses the unit id into a numeric slot id, requests ads and
 * keeps the first returned ad in videoAd. isLoaded relies on that ad's isAdEnable, and show
 * attaches the interaction listener just before playing it. destroyAd only drops the reference,
 * after which setBiddingResult does nothing.
 */
package com.ralbetec.jalnoren.ad.ks.provider;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFullVideoHelper;
import com.ralbetec.jalnoren.ad.ks.bidding.KsBiddingUtil;

import java.util.List;

/** Kuaishou full-screen video (KsFullScreenVideoAd). */
public class FullVideoHelper extends BaseFullVideoHelper {
    private KsFullScreenVideoAd videoAd;

    public FullVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        super.load(context, param, listener);
        // Cleared first so isLoaded is false while a new request is in flight or after it fails.
        videoAd = null;
        // KsPosId gives 0 for null, non-numeric or zero ids (" 123 " gives 123, "abc" gives 0),
        // and 0 fails the load with 50001.
        long posId = KsPosId.parse(param.getAdUnitId());
        if (posId == 0) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();
        // Without a load manager from the SDK the load fails with 50027 before any request
        // callback.
        if (manager == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        callbackRequest(param, listener);
        // The scene asks for orientation 2 when the param is landscape, otherwise 1.
        manager.loadFullScreenVideoAd(new KsScene.Builder(posId).screenOrientation(param.isLandscape() ? 2 : 1).build(),
                new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        callbackRequestFail(param, listener, code, msg);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                        // A null or empty list counts as no fill and fails with 50005; otherwise
                        // only the first ad is kept.
                        if (ads == null || ads.isEmpty()) {
                            callbackRequestFail(param, listener, 50005);
                            return;
                        }
                        videoAd = ads.get(0);
                        // The price is set before the load callback so listeners see it.
                        KsBiddingUtil.setPriceFromEcpm(getAdUnit(), videoAd);
                        callbackFullVideoLoad(param, listener);
                    }
                });
    }

    @Override
    public boolean isLoaded() {
        // There is no local loaded flag here; whether the ad can still be shown is left to
        // isAdEnable.
        return videoAd != null && videoAd.isAdEnable();
    }

    @Override
    public boolean show(Activity activity) {
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        // The listener is attached at show time and reports through the helper's stored param and
        // listener, not load's arguments.
        videoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override public void onAdClicked() { callbackFullVideoClick(mParam, mListener); }
            @Override public void onPageDismiss() { callbackFullVideoClose(mParam, mListener); }
            // For example code 1 with extra 3 reaches the listener as code 1 and "video error 3".
            @Override public void onVideoPlayError(int code, int extra) { callbackRenderFail(mParam, mListener, code, "video error " + extra); }
            @Override public void onVideoPlayEnd() { }
            // The show callback fires when the video starts playing.
            @Override public void onVideoPlayStart() { callbackFullVideoShow(mParam, mListener); }
            @Override public void onSkippedVideo() { }
        });
        // Sound is on unless the param is muted, and landscape follows the same flag used for the
        // load scene.
        videoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder()
                .videoSoundEnable(!mParam.isMute()).showLandscape(mParam.isLandscape()).build());
        return true;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        videoAd = null;
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (videoAd != null) {
            KsBiddingUtil.sendBiddingResult(result, videoAd);
        }
    }
}
