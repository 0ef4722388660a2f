/*
 * Binds a fetched native ad object from the SDK to the app's own layout. prepare gathers views and
 * a context from a BaseNativeView and passes them to bindNativeAd. bindNativeAd finds or builds
 * the NativeAdContainer, cleans the click list, switches between video and image views, registers
 * the views with the ad and, for video, attaches a MediaView. SDK exposure, click and error events
 * go to the callback obtained from getNativeViewCallback. Any exception during preparation becomes
 * render failure 50004 carrying the stack trace text.
 */
package com.ralbetec.jalnoren.ad.gdt.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.gdt.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description：广点通信息流渲染
 */
public class GdtNativeViewRender extends BaseNativeViewRender {
    public GdtNativeViewRender(AdParam.Native nativeParam) {
        super(nativeParam);
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_gdt_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView view, AdNativeBean nativeBean, ViewGroup destView, IBaseNativeViewListener listener, int destViewIndex) {
        try {
            // Returns early when checkNull flags a required argument, before the base prepare
            // runs.
            if (checkNull(activity, view, nativeBean, destView, listener)) {
                return;
            }
            super.prepare(activity, view, nativeBean, destView, listener, destViewIndex);
            // The SDK-wide context from JalnoRenAd is preferred; the target view's context is used
            // when that one is not set.
            Context destContext = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() : destView.getContext();
            AdNativeContentBean contentBean = nativeBean.getContent();
            int mode = nativeBean.getMode();
            ViewGroup videoLayout = view.getVideoLayout();
            ViewGroup adContainer = view.getAdContainer();
            List<ImageView> imageViewList = view.getImageViewList();
            List<View> clickViewListLP = view.getToLandingPageClickViewList();
            // The landing-page list may be absent; an empty list keeps bindAdToView and the size
            // log from receiving null.
            if (clickViewListLP == null) {
                clickViewListLP = new ArrayList<>();
            }
            // contentBean.getObject() must be a NativeUnifiedADData because bindNativeAd casts it;
            // mClickViewList comes from the base renderer.
            bindNativeAd(destContext, contentBean.getObject(), destView, mode, adContainer, mClickViewList,
                    clickViewListLP, videoLayout, imageViewList, getNativeViewCallback(listener));
        } catch (Exception e) {
            LogUtil.e(() -> "GdtNativeViewRender prepare", e);
            // The failure is only reported when a listener exists; the message combines code 50004
            // with the exception's stack trace text.
            if (listener != null) {
                listener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    private void bindNativeAd(Context context, Object object, ViewGroup destView, int mode,
                              ViewGroup adContainer, List<View> clickViewList, List<View> toLandingPageClickViewList,
                              ViewGroup videoLayout, List<ImageView> imageViewList, IBaseNativeViewListener callback) {
        // Any other object type throws ClassCastException here, which prepare catches and reports
        // as 50004.
        NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) object;
        NativeAdContainer nativeAdContainer = null;
        // Worked case: a destView holding [A, B] with no adContainer becomes
        // [NativeAdContainer(A), B], with A filling the wrapper; a null or childless destView
        // reports 50014 and stops.
        if (adContainer == null) {
            // 容器为空，用广告容器包裹第一个子布局
            if ((destView == null)  || destView.getChildCount() < 1) {
                if (callback != null)
                    callback.onAdRenderFail(50014, "");
                return;
            }
            View child = destView.getChildAt(0);
            destView.removeViewAt(0);
            nativeAdContainer = new NativeAdContainer(context);
            nativeAdContainer.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            destView.addView(nativeAdContainer, 0);
        } else {
            // A supplied container must already be a NativeAdContainer; otherwise the cast throws
            // and prepare reports 50004.
            nativeAdContainer = (NativeAdContainer) adContainer;
        }
        if (clickViewList != null) {
            // Null entries are removed in place through the iterator, which avoids
            // ConcurrentModificationException and keeps nulls out of bindAdToView; this changes
            // the caller's list.
            Iterator<View> iterator = clickViewList.iterator();
            while (iterator.hasNext()) {
                View clickView = iterator.next();
                if (clickView == null) {
                    LogUtil.eP(mPlacementId, () -> "GdtNativeViewRender clickViewList has a null element, removed.");
                    iterator.remove();
                }
            }
        }
        // 模式 4 为视频广告
        if (4 == mode && videoLayout != null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);
            // When no click view remains, the video layout itself is added so the video ad still
            // has one clickable view.
            if (clickViewList.isEmpty()) {
                LogUtil.eP(mPlacementId, () -> "GdtNativeViewRender clickViewList is empty, add video layout as one.");
                clickViewList.add(videoLayout);
            }
        } else {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false);
        }
        LogUtil.iP(mPlacementId, () -> "GdtNativeViewRender ad.bindAdToView with clickViewList count: " + clickViewList.size()
                + ", toLandingPageClickViewList size: " + toLandingPageClickViewList.size());
        // Binds the container and both click lists to the ad before the media view and the event
        // listener are attached.
        nativeUnifiedADData.bindAdToView(context, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickViewList, toLandingPageClickViewList);
        if (4 == mode && videoLayout != null) {
            MediaView mediaView;
            // A plain layout is emptied and given a full-size MediaView child; a layout that is
            // already a MediaView is used directly.
            if (!(videoLayout instanceof MediaView)) {
                videoLayout.removeAllViews();
                mediaView = new MediaView(context);
                videoLayout.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                mediaView = (MediaView) videoLayout;
            }
            // Muted autoplay follows the renderer's isMute setting; the autoplay policy is passed
            // as 1.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(isMute())
                    .setAutoPlayPolicy(1)
                    .build();
            LogUtil.iP(mPlacementId, () -> "GdtNativeViewRender prepare isMute " + isMute() +
                    ", videoOption getAutoPlayMuted:" + videoOption.getAutoPlayMuted());
            // All video progress callbacks are left empty; only the event listener below reports
            // to the app.
            nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError adError) {
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }
        // Exposure maps to onAdShow, a click to onAdClick, and an error to onAdRenderFail, using
        // code 0 and an empty message when the error is null; each call is skipped when callback
        // is null.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onADError(AdError adError) {
                if (callback != null) {
                    callback.onAdRenderFail(adError != null ? adError.getErrorCode() : 0, adError != null ? adError.getErrorMsg() : "");
                }
            }

            // Status changes are ignored and reach no callback.
            @Override
            public void onADStatusChanged() {

            }
        });
    }
}
