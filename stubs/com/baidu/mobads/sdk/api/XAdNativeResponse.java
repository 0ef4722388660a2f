/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import com.jalnoren.adsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

/** One native ad built from its place id: a single image, not a download; registering exposes it. */
public class XAdNativeResponse extends BaiduBidding implements NativeResponse {
    public XAdNativeResponse(String adPlaceId) { super(adPlaceId); }

    @Override public String getTitle() { return StubAds.title(adPlaceId); }
    @Override public String getDesc() { return "Stub Baidu ad " + adPlaceId; }
    @Override public String getIconUrl() { return StubAds.image(adPlaceId + "_icon"); }
    @Override public String getImageUrl() { return StubAds.image(adPlaceId); }
    @Override public String getVideoUrl() { return null; }
    @Override public List<String> getMultiPicUrls() { return new ArrayList<>(); }
    @Override public String getAdLogoUrl() { return StubAds.image("baidu_ad_logo"); }
    @Override public String getBaiduLogoUrl() { return StubAds.image("baidu_logo"); }
    @Override public String getBrandName() { return "Stub brand"; }
    @Override public boolean isNeedDownloadApp() { return false; }
    @Override public int getDuration() { return 0; }
    @Override public int getMainPicWidth() { return 1280; }
    @Override public int getMainPicHeight() { return 720; }
    @Override public String getAppVersion() { return "1.0"; }
    @Override public String getPublisher() { return "Stub publisher"; }
    @Override public String getAppPermissionLink() { return StubAds.url("baidu/permission"); }
    @Override public String getAppPrivacyLink() { return StubAds.url("baidu/privacy"); }
    /**
     * Always true here; the SDK returns false once the ad has expired.
     */
    @Override public boolean isAdAvailable(Context context) { return true; }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(x -> listener.onAdClick());
        if (creativeViews != null) for (View v : creativeViews) if (v != null) v.setOnClickListener(x -> listener.onAdClick());
        // Reports exposure as soon as views are registered, unlike the Baidu SDK, which waits
        // until the ad is actually seen on screen.
        listener.onADExposed();
    }
}
