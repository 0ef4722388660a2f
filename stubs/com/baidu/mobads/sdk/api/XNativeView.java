/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's video view of a native ad: render() starts it and reports the start. */
public class XNativeView extends FrameLayout {
    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }

    private NativeResponse item;
    private INativeVideoListener videoListener;
    private boolean mute;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) { this.item = item; }
    public void setVideoMute(boolean mute) { this.mute = mute; }
    public void setUseDownloadFrame(boolean use) { }
    public void setNativeViewClickListener(INativeViewClickListener listener) { setOnClickListener(v -> listener.onNativeViewClick(this)); }
    public void setNativeVideoListener(INativeVideoListener listener) { videoListener = listener; }

    public void render() {
        if (videoListener != null) videoListener.onRenderingStart();
    }

    public void pause() { if (videoListener != null) videoListener.onPause(); }
    public void resume() { if (videoListener != null) videoListener.onResume(); }
    public void stop() { }
}
