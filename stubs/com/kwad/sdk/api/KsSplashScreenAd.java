/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A splash: its view, once attached, starts; a tap on it is a click; skip ends it. */
public class KsSplashScreenAd extends KsAdBase {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String extra);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
    }

    public KsSplashScreenAd(long posId) { super(posId); }

    public boolean isAdEnable() { return true; }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShowStart();
            }
        };
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }
}
