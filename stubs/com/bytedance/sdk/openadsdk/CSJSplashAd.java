/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** A rendered splash: its view, once attached, is shown; a tap is a click; skip closes it (type 1). */
public class CSJSplashAd extends StubBidding {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Context context;
    private SplashAdListener listener;
    private View view;
    private boolean skipHidden;

    CSJSplashAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) { listener = splashAdListener; }
    public void hideSkipButton() { skipHidden = true; }

    public View getSplashView() {
        if (view == null) {
            view = new View(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                }
            };
            view.setOnClickListener(v -> { if (listener != null) listener.onSplashAdClick(this); });
        }
        return view;
    }

    /** The SDK's own skip button. */
    public void skip() {
        if (listener != null && !skipHidden) listener.onSplashAdClose(this, 1);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() { return super.getMediaExtraInfo(); }
}
