/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();
        void onADExposureFailed(int reason);
        void onADStatusChanged();
        void onAdClick();
        void onAdUnionClick();
    }

    String getTitle();
    String getDesc();
    String getIconUrl();
    String getImageUrl();
    String getVideoUrl();
    List<String> getMultiPicUrls();
    String getAdLogoUrl();
    String getBaiduLogoUrl();
    String getBrandName();
    boolean isNeedDownloadApp();
    int getDuration();
    int getMainPicWidth();
    int getMainPicHeight();
    String getAppVersion();
    String getPublisher();
    String getAppPermissionLink();
    String getAppPrivacyLink();
    String getECPMLevel();
    boolean isAdAvailable(Context context);
    void biddingSuccess(String price);
    void biddingFail(String reason);
    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);
}
