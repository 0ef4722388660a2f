/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** A reward video: shown, it plays to the end, rewards and closes at once. */
public class TTRewardVideoAd extends StubBidding {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);
        void onRewardArrived(boolean verify, int type, Bundle extra);
        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private final long expiration = System.currentTimeMillis() + 30 * 60 * 1000L;

    TTRewardVideoAd(String codeId) { super(codeId); }

    public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) { listener = interactionListener; }
    public long getExpirationTimestamp() { return expiration; }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
        listener.onAdClose();
    }
}
