/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A template (express) ad: render() renders it at once; its view, attached, is shown. */
public class TTNativeExpressAd extends StubBidding {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, String codeId) {
        super(codeId);
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) listener.onAdShow(this, 1);
            }
        };
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, 1); });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) { listener = interactionListener; }
    /**
     * The activity is ignored; here no dislike dialog appears.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislike = callback; }
    public View getExpressAdView() { return view; }

    public void render() {
        // Reports success at once with size 0 by 0; the CSJ SDK renders asynchronously and reports
        // the real size.
        if (listener != null) listener.onRenderSuccess(view, 0, 0);
    }

    /** The user's "not interested" choice. */
    public void dislike() {
        if (dislike != null) dislike.onSelected(0, "not interested", false);
    }

    public void destroy() { listener = null; }
}
