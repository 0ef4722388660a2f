/* Stand-in for the Baidu ads SDK, com.baidu.mobads.sdk: see com.jalnoren.adsdk.StubAds for how loads answer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.jalnoren.adsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);
        void onNativeFail(int errorCode, String message);
        void onNoAd(int errorCode, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) { this.adPlaceId = adPlaceId; }

    /**
     * Drops the app sid, unlike the Baidu SDK, which uses it to identify the app in ad requests.
     */
    public void setAppSid(String appSid) { }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StubAds.post(() -> {
            if (!StubAds.fills(adPlaceId)) {
                listener.onNoAd(StubAds.NO_FILL_CODE, StubAds.NO_FILL_MSG);
                return;
            }
            List<NativeResponse> list = new ArrayList<>();
            list.add(new XAdNativeResponse(adPlaceId));
            listener.onNativeLoad(list);
        });
    }
}
