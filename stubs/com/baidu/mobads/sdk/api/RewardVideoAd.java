/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.jalnoren.adsdk.StubAds;

/** A reward video: shown, it plays, rewards and closes at once. */
public class RewardVideoAd extends BaiduBidding {
    public interface RewardVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String msg);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void playCompletion();
        void onAdSkip(float playScale);
        void onRewardVerify(boolean verify);
        void onAdLoaded();
    }

    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(adPlaceId);
        this.listener = listener;
    }

    public void setAppSid(String appSid) { }

    public void load() {
        StubAds.post(() -> {
            if (StubAds.fills(adPlaceId)) {
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed(StubAds.NO_FILL_MSG);
            }
        });
    }

    public boolean isReady() { return ready; }

    /**
     * Fires show, completion, reward and close in one call with no video played, unlike the Baidu
     * SDK, which plays the video full screen first.
     */
    public void show() {
        if (!ready) {
            listener.onAdFailed("not ready");
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }
}
