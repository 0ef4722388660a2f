/* Stand-in for the Kuaishou ads SDK, com.kwad.sdk: see com.jalnoren.adsdk.StubAds for how loads answer (numeric slot ids: one ending in 404 has no fill). */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.adsdk.StubAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One native ad built from its slot id: a single image (material type 2), not a download. */
public class KsNativeAd extends KsAdBase {
    public interface VideoPlayListener {
        void onVideoPlayReady();
        void onVideoPlayStart();
        void onVideoPlayPause();
        void onVideoPlayResume();
        void onVideoPlayComplete();
        void onVideoPlayError(int what, int extra);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        default boolean handleDownloadDialog(android.content.DialogInterface.OnClickListener dialogClickListener) { return false; }
    }

    private VideoPlayListener videoPlayListener;

    public KsNativeAd(long posId) { super(posId); }

    public int getMaterialType() { return 2; }
    public String getAppName() { return "Ks app " + posId; }
    public String getAdDescription() { return "Stub Kuaishou ad " + posId; }
    public String getAdSource() { return "Kuaishou"; }
    public String getAppIconUrl() { return StubAds.url("ks/" + posId + "_icon.png"); }
    public List<KsImage> getImageList() {
        List<KsImage> list = new ArrayList<>();
        list.add(new KsImage(StubAds.url("ks/" + posId + ".png")));
        return list;
    }
    public String getAppDownloadCountDes() { return ""; }
    public int getInteractionType() { return 2; }
    public int getVideoDuration() { return 0; }
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public String getCorporationName() { return "Stub corp"; }
    public String getAppVersion() { return "1.0"; }
    public String getAppPrivacyUrl() { return StubAds.url("ks/privacy"); }
    public String getPermissionInfoUrl() { return StubAds.url("ks/permission"); }
    public String getIntroductionInfoUrl() { return StubAds.url("ks/intro"); }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) { return new View(context); }
    public void setVideoPlayListener(VideoPlayListener listener) { videoPlayListener = listener; }

    /** Binds the ad to the app's view: exposed at once; a click on a listed view is reported. */
    public void registerViewForInteraction(Activity activity, ViewGroup root, Map<View, Integer> clickViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews.keySet()) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
        }
        listener.onAdShow(this);
    }
}
