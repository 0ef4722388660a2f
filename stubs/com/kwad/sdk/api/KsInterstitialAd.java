/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

import android.app.Activity;

/** An interstitial: shown, it is exposed at once and stays until the page is dismissed. */
public class KsInterstitialAd extends KsAdBase {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }

    private AdInteractionListener listener;

    public KsInterstitialAd(long posId) { super(posId); }

    public void setAdInteractionListener(AdInteractionListener interactionListener) { listener = interactionListener; }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (listener != null) listener.onAdShow();
    }

    /** The page's close button. */
    public void dismiss() {
        if (listener != null) {
            listener.onAdClosed();
            listener.onPageDismiss();
        }
    }
}
