/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.adsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

/** A feed (native) ad built from its code id: one large image (image mode 3), not a download. */
public class TTFeedAd extends StubBidding implements TTNativeAd {
    public interface CustomizeVideo {
        String getVideoUrl();
        void reportVideoStart();
        void reportVideoAutoStart();
        void reportVideoPause(long position);
        void reportVideoContinue(long position);
        void reportVideoFinish();
        void reportVideoBreak(long position);
        void reportVideoStartError(long position, int code, int type);
        void reportVideoError(long position, int code, int type);
    }

    private final Context context;

    TTFeedAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    @Override public String getTitle() { return StubAds.title(codeId); }
    @Override public String getDescription() { return "Stub CSJ ad " + codeId; }
    @Override public String getSource() { return "CSJ"; }
    @Override public TTImage getIcon() { return new TTImage(StubAds.image(codeId + "_icon")); }
    @Override public List<TTImage> getImageList() {
        List<TTImage> list = new ArrayList<>();
        list.add(new TTImage(StubAds.image(codeId)));
        return list;
    }
    @Override public String getButtonText() { return "Open"; }
    @Override public int getInteractionType() { return 3; }
    @Override public int getImageMode() { return 3; }
    /**
     * Always null here, since the interaction type is fixed at 3 and compliance info is built only
     * for type 4.
     */
    @Override public ComplianceInfo getComplianceInfo() { return getInteractionType() == 4 ? new ComplianceInfo(codeId) : null; }
    @Override public View getAdView() { return new View(context); }
    public double getVideoDuration() { return 0; }
    public int getAdViewWidth() { return 0; }
    public int getAdViewHeight() { return 0; }
    public CustomizeVideo getCustomVideo() { return null; }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        bind(clickViews, creativeViews, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<ImageView> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        bind(clickViews, creativeViews, listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> descViews,
                                           List<View> creativeViews, List<View> clickViews, View dislikeView,
                                           AdInteractionListener listener) {
        bind(clickViews, creativeViews, listener);
    }

    /**
     * Empty here; the CSJ SDK releases the ad's resources.
     */
    public void destroy() { }

    /** Exposed once bound; a tap on a click view is a click, on a creative view a creative click. */
    private void bind(List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        // The container, image and dislike views are ignored, and onAdShow fires as soon as views
        // are bound, whether they are on screen or not; the CSJ SDK reports exposure when the ad
        // is seen.
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        if (creativeViews != null) for (View v : creativeViews) if (v != null) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
        listener.onAdShow(this);
    }
}
