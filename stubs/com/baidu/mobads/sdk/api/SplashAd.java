/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.adsdk.StubAds;

/** A splash: load answers from the place id; show puts its view in the container and presents it. */
public class SplashAd extends BaiduBidding {
    private final Context context;
    private final SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this(context, adPlaceId, listener);
    }

    public void setAppSid(String appSid) { }

    public void load() {
        StubAds.post(() -> {
            if (StubAds.fills(adPlaceId)) {
                loaded = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onAdFailed(StubAds.NO_FILL_MSG);
            }
        });
    }

    public boolean isReady() { return loaded; }

    /**
     * Adds a blank view and never calls onAdDismissed, unlike the Baidu SDK, which shows the
     * creative and dismisses it after its countdown.
     */
    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            listener.onAdFailed("not loaded");
            return;
        }
        View view = new View(container.getContext());
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view);
        listener.onAdPresent();
    }

    public void destroy() { loaded = false; }
}
