/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A full-screen video (also the interstitial): shown, it is exposed at once and plays to the end. */
public class TTFullScreenVideoAd extends StubBidding {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) { super(codeId); }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) { listener = interactionListener; }
    public long getExpirationTimestamp() { return System.currentTimeMillis() + 30 * 60 * 1000L; }

    public void showFullScreenVideoAd(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete();
    }

    /** The player's close button. */
    public void close() {
        if (listener != null) listener.onAdClose();
    }
}
