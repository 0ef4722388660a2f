/* Stand-in for the CSJ (Pangle) ads SDK, com.bytedance.sdk.openadsdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public interface TTNativeAd extends TTClientBidding {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    String getTitle();
    String getDescription();
    String getSource();
    TTImage getIcon();
    List<TTImage> getImageList();
    String getButtonText();
    int getInteractionType();
    int getImageMode();
    ComplianceInfo getComplianceInfo();
    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<ImageView> imageViews, List<View> clickViews,
                                    List<View> creativeViews, View dislikeView, AdInteractionListener listener);
}
