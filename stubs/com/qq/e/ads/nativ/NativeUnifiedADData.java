/* Stand-in for the GDT (Tencent ads) SDK, com.qq.e: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.adsdk.StubAds;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/** One native ad built from its slot id: a single-image ad (pattern type 1) that is not an app download. */
public class NativeUnifiedADData extends LiteAbstractAD {
    private NativeADEventListener eventListener;
    private boolean destroyed;

    public NativeUnifiedADData(String posId) {
        super(posId);
    }

    public String getTitle() { return StubAds.title(posId); }
    public String getDesc() { return "Stub ad of " + posId; }
    public String getIconUrl() { return StubAds.image(posId + "_icon"); }
    public String getImgUrl() { return StubAds.image(posId); }
    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        list.add(getImgUrl());
        return list;
    }
    /**
     * Fixed here: each ad is a single 1280 by 720 image and never a download or video, unlike GDT,
     * which reports these per ad.
     */
    public int getAdPatternType() { return 1; }
    public String getCTAText() { return "Open"; }
    public int getPictureWidth() { return 1280; }
    public int getPictureHeight() { return 720; }
    public boolean isAppAd() { return false; }
    public int getAppStatus() { return 0; }
    public int getVideoDuration() { return 0; }
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return isAppAd() ? new NativeUnifiedADAppMiitInfo(posId) : null; }

    public void setNativeAdEventListener(NativeADEventListener listener) { this.eventListener = listener; }

    /** Binds the ad to the app's views: the ad counts as exposed, a click on a click view reports a click. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> landingPageClickViews) {
        View.OnClickListener click = v -> {
            if (eventListener != null) eventListener.onADClicked();
        };
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(click);
        if (landingPageClickViews != null) for (View v : landingPageClickViews) v.setOnClickListener(click);
        // Exposure fires at bind time here, while the GDT SDK reports it once the container is
        // actually shown on screen.
        if (eventListener != null) eventListener.onADExposed();
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        if (listener != null) listener.onVideoInit();
    }

    public void pauseVideo() { }
    public void resumeVideo() { }
    public void resume() { }
    public void destroy() { destroyed = true; eventListener = null; }
    public boolean isDestroyed() { return destroyed; }
}
