/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.jalnoren.adsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    private static boolean noFill(AdSlot slot, Runnable fail) {
        if (StubAds.fills(slot.getCodeId())) return false;
        fail.run();
        return true;
    }

    /**
     * The timeout is ignored here: the answer always comes on a later main-thread turn, while the
     * CSJ SDK fails the load once the timeout runs out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        StubAds.post(() -> {
            if (noFill(slot, () -> listener.onSplashLoadFail(new CSJAdError(20001, StubAds.NO_FILL_MSG)))) return;
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(context, slot.getCodeId()));
        });
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        StubAds.post(() -> {
            if (noFill(slot, () -> listener.onError(20001, StubAds.NO_FILL_MSG))) return;
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Always at least one ad, and exactly the requested count, since no server is asked;
            // the CSJ SDK may return fewer.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(new TTNativeExpressAd(context, slot.getCodeId()));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { loadExpress(slot, listener); }
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) { loadExpress(slot, listener); }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        StubAds.post(() -> {
            if (noFill(slot, () -> listener.onError(20001, StubAds.NO_FILL_MSG))) return;
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(new TTFeedAd(context, slot.getCodeId()));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadStream(AdSlot slot, FeedAdListener listener) { loadFeedAd(slot, listener); }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StubAds.post(() -> {
            if (noFill(slot, () -> listener.onError(20001, StubAds.NO_FILL_MSG))) return;
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
            listener.onFullScreenVideoAdLoad(ad);
            // Both cached callbacks follow the load callback at once, with no video download
            // between them as in the CSJ SDK.
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StubAds.post(() -> {
            if (noFill(slot, () -> listener.onError(20001, StubAds.NO_FILL_MSG))) return;
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
