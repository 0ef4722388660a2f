/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

import android.app.Activity;

/** A full-screen video: shown, it plays to the end and is dismissed at once. */
public class KsFullScreenVideoAd extends KsAdBase {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public KsFullScreenVideoAd(long posId) { super(posId); }

    public boolean isAdEnable() { return !shown; }
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) { listener = interactionListener; }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        if (listener == null) return;
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }
}
