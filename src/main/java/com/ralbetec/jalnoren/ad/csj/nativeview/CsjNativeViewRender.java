/*
 * Renders a self-rendered feed ad (a TTFeedAd carried in the AdNativeBean content) into the views
 * of a BaseNativeView. prepare collects the dislike, creative, root, video and image views from
 * the ad view, then hands them to bindNativeAd. bindNativeAd picks image or video mode and fills
 * the video container either with the SDK's own view or with a TextureView driven by VideoHelper.
 * It then prunes null click views and registers the view lists with the ad, along with a listener
 * that forwards clicks and shows. The videoHelper and customVideo fields are shared with pause,
 * resume and destroy, which report playback position and control the player only after a
 * custom-video bind has set them.
 */
package com.ralbetec.jalnoren.ad.csj.nativeview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ralbetec.jalnoren.ad.apibase.util.MediaInterface;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.csj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 穿山甲自渲染广告
 */
public class CsjNativeViewRender extends BaseNativeViewRender {

    /**
     * Player for custom video playback; created lazily on the first bind that finds a local video
     * file, reused by later binds, and released and set to null by destroy.
     */
    private VideoHelper videoHelper;
    /**
     * Video handle kept only when the custom player path is chosen; pause, resume and destroy
     * report positions through it only when videoHelper is also non-null.
     */
    private TTFeedAd.CustomizeVideo customVideo;

    public CsjNativeViewRender(AdParam.Native nativeAdParam) {
        super(nativeAdParam);
    }

    /**
     * Any exception thrown while collecting views or binding, including a failed cast of the
     * content object to TTFeedAd, is caught here and turned into onAdRenderFail with code 50004
     * and a message built from the stack trace.
     */
    @Override
    public void prepare(final Activity activity, BaseNativeView currentAdView, final AdNativeBean adNativeBean,
                        ViewGroup adViewContainer, final IBaseNativeViewListener listener, int bannerMode) {
        try {
            // 第1步:校验数据
            if (checkNull(activity, currentAdView, adNativeBean, adViewContainer, listener)) return;
            super.prepare(activity, currentAdView, adNativeBean, adViewContainer, listener, bannerMode);
            // 第2步:数据渲染
            // 1.关闭按钮View(免责声明) 用于不喜欢交互的解析处理
            ImageView adDislike = currentAdView.getDislikeView();
            // 2.广告内容提供方
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            // 4.穿山甲[创意View]
            View creativeView = currentAdView.getCreativeView();
            // 5.自渲染布局
            ViewGroup adView = currentAdView.getRootView();
            // 6.是否视频广告
            int adMode = adNativeBean.getMode();
            // 7.穿山甲视频View
            ViewGroup videoAsRoot = currentAdView.getVideoLayout();
            // 8.穿山甲[创意View]列表
            List<View> creativeViewList = new ArrayList<>();
            // 9.穿山甲[图片View]列表
            List<ImageView> adImageViewList = currentAdView.getImageViewList();
            // 10.广告[创意相关特定的区域]可以点击而跳到广告的落地页,可能为null
            List<View> adToLandingPageClickViewList = currentAdView.getToLandingPageClickViewList();
            // The landing-page list may be appended to later when bannerMode is 0, so a null from
            // the view is replaced by a fresh list instead of being passed on.
            if (adToLandingPageClickViewList == null) {
                adToLandingPageClickViewList = new ArrayList<>();
            }
            // A missing creative view leaves the creative list empty rather than holding null,
            // since the list is handed to the ad as is.
            if (creativeView != null) {
                creativeViewList.add(creativeView);
            }
            // mClickViewList is the inherited click list; bindNativeAd may add the video container
            // to it and removes null entries from it, so those changes outlive this call.
            bindNativeAd(activity, adNativeContentBean.getObject(), adView, adDislike, adMode, videoAsRoot, adViewContainer,
                    mClickViewList, creativeViewList, adToLandingPageClickViewList, adImageViewList, getNativeViewCallback(listener), bannerMode);
        } catch (Exception e) {
            LogUtil.e(() -> "CsjNativeViewRender prepare", e);
            if (listener != null) {
                listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_csj_logo;
    }

    /**
     * Binds the ad object to the views: video modes 4 and 5 fill videoAsRoot, while any other mode
     * takes the image path; the click lists are then assembled per bannerMode and passed to
     * registerViewForInteraction. Lists passed in may be modified in place.
     */
    private void bindNativeAd(Activity activity, Object nativeAd, ViewGroup adView, View adDislike, int adMode, ViewGroup videoAsRoot,
                              ViewGroup adViewContainer, List<View> clickViewList,
                              List<View> creativeViewList, List<View> toLandingPageClickViewList,
                              List<ImageView> adImageViewList,
                              final IBaseNativeViewListener listener, int bannerMode) {
        // Falls back to the current activity from UIUtil; the activity is needed later to build
        // the TextureView and to resolve the download path.
        if (activity == null) {
            activity = UIUtil.getCurrentActivity();
        }
        TTFeedAd ttFeedAd = (TTFeedAd) nativeAd;

        // 模式 5 为竖版视频，4 为横版视频
        if (5 == adMode || 4 == adMode) {
            LogUtil.iP(mPlacementId, () -> "CsjNativeViewRender VIDEO (" + (5 == adMode ? "VERTICAL" : "HORIZONTAL") + ")");
            // A null custom video or a null URL forces the SDK view path below, as does
            // ExtraConfig.Csj.forceNativeVideoPlayerFromSdk.
            final TTFeedAd.CustomizeVideo customVideo = ttFeedAd.getCustomVideo();
            if (null == videoAsRoot) {
                // 布局异常
            } else{
                if (customVideo != null && customVideo.getVideoUrl() != null) {
                    LogUtil.iP(mPlacementId, () -> "CsjNativeViewRender VIDEO URL: " + customVideo.getVideoUrl());
                }
                //穿山甲SDK的视屏View
                if (customVideo == null || customVideo.getVideoUrl() == null || ExtraConfig.Csj.forceNativeVideoPlayerFromSdk) {
                    LogUtil.iP(mPlacementId, () -> "CsjNativeViewRender Video render mode(csj sdk)");
                    View adNativeVideoView = ttFeedAd.getAdView();
                    // true shows the video container in place of the image views; the inherited
                    // changeVideoAndImageVisible also receives the click list.
                    changeVideoAndImageVisible(adImageViewList, videoAsRoot, clickViewList, true);

                    // When bannerMode is not 0, an empty click list gets the video container so
                    // that the video area is still registered for clicks.
                    if (clickViewList.isEmpty() && bannerMode != 0) {
                        clickViewList.add(videoAsRoot);
                    }

                    // 先从原父布局移除，再添加到视频容器
                    if (adNativeVideoView.getParent() != null && adNativeVideoView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adNativeVideoView.getParent()).removeView(adNativeVideoView);
                    }
                    // Clears earlier children so a repeated bind does not stack video views; the
                    // new view is added later, once the container has been laid out.
                    videoAsRoot.removeAllViews();
                    addViewOnLayout(videoAsRoot, adNativeVideoView, 5 == adMode);
                } else {
                    LogUtil.iP(mPlacementId, () -> "CsjNativeViewRender Video render mode(custom videoview)");
                    //自渲染方式
                    this.customVideo = customVideo;
                    changeVideoAndImageVisible(adImageViewList, videoAsRoot, clickViewList, true);
                    if (clickViewList.isEmpty() && bannerMode != 0) {
                        clickViewList.add(videoAsRoot);
                    }

                    // Created for the activity but attached only when a cached file exists.
                    final TextureView videoRenderView = new TextureView(activity);
                    final String url = customVideo.getVideoUrl();
                    // Path derived from the URL by VideoUtil; playback starts only when a file
                    // exists there, otherwise nothing is added to the container and no player is
                    // created for this bind.
                    final String localFilePath = VideoUtil.getVideoDownloadPath(activity.getApplicationContext(), url);
                    if (!TextUtils.isEmpty(localFilePath) && (new File(localFilePath)).exists()) {
                        addViewOnLayout(videoAsRoot, videoRenderView, 5 == adMode);
                        if (null == videoHelper) {
                            videoHelper = new VideoHelper();
                        }
                        // Callbacks map player events to ad reports: onPrepared reports start,
                        // onComplete reports finish, errors are only logged, and progress updates
                        // are ignored.
                        videoHelper.init(activity, mPlacementId, true, videoRenderView, url, localFilePath, new MediaInterface() {
                            //视频开始播放
                            @Override
                            public void onPrepared(int width, int height) {
                                customVideo.reportVideoStart();
                            }

                            @Override
                            public void onUpdated(int percent) {
                            }

                            //视频播放结束
                            @Override
                            public void onComplete(int duration) {
                                customVideo.reportVideoFinish();
                            }

                            //视频播放错误
                            @Override
                            public void onError(int what, int extra) {
                                LogUtil.eP(mPlacementId, () -> "CsjNativeViewRender VideoHelper onError what: " + what + ", extra: " + extra);
                            }
                        }, true);
                    }
                }
            }
        } else {
            LogUtil.iP(mPlacementId, () -> "CsjNativeViewRender Image");
            // false keeps the image views visible; no video view is added, and customVideo keeps
            // any value from an earlier bind.
            changeVideoAndImageVisible(adImageViewList, videoAsRoot, clickViewList, false);
        }
        // Removes null entries through the iterator, since removing inside a for-each loop would
        // throw ConcurrentModificationException.
        if (null != clickViewList) {
            Iterator<View> viewIterator = clickViewList.iterator();
            while (viewIterator.hasNext()) {
                View view = viewIterator.next();
                if (null == view) {
                    viewIterator.remove();
                }
            }
        }
        // 上报创意点击/展示
        TTNativeAd.AdInteractionListener interactionListener = new TTNativeAd.AdInteractionListener() {
            // Creative clicks and ordinary clicks both map to the same onAdClick, so the listener
            // cannot tell them apart.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (listener != null) {
                    listener.onAdClick();;
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            // onAdShow from the ad maps directly to the listener's onAdShow.
            @Override
            public void onAdShow(TTNativeAd ad) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        };
        // Copied into a List<View> because the image views are held as List<ImageView>; a null
        // image list becomes an empty list.
        List<View> imageList = new ArrayList<>();
        if (adImageViewList != null) {
            imageList.addAll(adImageViewList);
        }
        LogUtil.iP(mPlacementId, () -> "CsjNativeViewRender registerViewForInteraction isBanner: "+(0 == bannerMode) +", clickViewList size: " + clickViewList.size() + ", toLandingPageClickViewList size: " + toLandingPageClickViewList.size());
        List<View> desList = null;
        List<View> clickList = null;
        // When bannerMode is 0, the creative and click views are appended to the landing-page
        // list, which goes in the third position, and the click list goes in the fifth. Otherwise
        // the click list goes in the third position and an empty list in the fifth. Example: in
        // mode 0 with one creative view, two click views and one landing-page view, the third
        // argument holds four views and the fifth holds two.
        if (0 == bannerMode) {
            toLandingPageClickViewList.addAll(creativeViewList);
            toLandingPageClickViewList.addAll(clickViewList);
            desList = toLandingPageClickViewList;
            clickList = clickViewList;
        } else {
            desList = clickViewList;
            clickList = new ArrayList<>();
        }
        // creativeViewList goes in the fourth position in both modes, and adDislike is passed as
        // the dislike view.
        ttFeedAd.registerViewForInteraction(adView, imageList, desList, creativeViewList, clickList, adDislike, interactionListener);
    }

    /**
     * Adds the view only after the container's next global layout, because its width and height
     * read as zero before layout and the aspect-fit size is computed from them.
     */
    private void addViewOnLayout(final ViewGroup adViewContainer, final View adView, final boolean isVertical) {
        if (adViewContainer instanceof LinearLayout) {
            ((LinearLayout) adViewContainer).setGravity(Gravity.CENTER);
        }
        if (adViewContainer.getViewTreeObserver() != null) {
            adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the view is added once, even though
                    // layout passes repeat; exceptions are only printed so a failed add does not
                    // propagate.
                    try {
                        if (adViewContainer.getViewTreeObserver() != null) {
                            adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // 竖版 9:16，横版 16:9
                        float aspectRatio = isVertical ? 0.5625f : 1.7777778f;
                        ViewGroup.LayoutParams layoutParams = createAspectLayoutParams(adViewContainer, aspectRatio);
                        // Null when the container is not a RelativeLayout, FrameLayout or
                        // LinearLayout; the view is then never added.
                        if (layoutParams != null) {
                            adViewContainer.addView(adView, layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Returns match-parent params centred in the container, typed for a RelativeLayout,
     * FrameLayout or LinearLayout, and null for any other ViewGroup.
     */
    public ViewGroup.LayoutParams createCenteredLayoutParams(ViewGroup adViewContainer) {
        ViewGroup.LayoutParams layoutParams = null;
        if (adViewContainer instanceof RelativeLayout) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (adViewContainer instanceof FrameLayout) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        } else if (adViewContainer instanceof LinearLayout) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        }
        return layoutParams;
    }

    /**
     * Fits the largest box of the given width/height ratio inside the container's current size.
     * Example with 1080x600 and 16:9: 1080/600 = 1.8 is not below 1.7777778, so width becomes
     * (int)(600 × 1.7777778) = 1066 and height stays 600. With 1080x1920 and 16:9, 0.5625 is below
     * the ratio, so height becomes (int)(1080 / 1.7777778) = 607.
     */
    public ViewGroup.LayoutParams createAspectLayoutParams(ViewGroup adViewContainer, float aspectRatio) {
        ViewGroup.LayoutParams layoutParams = createCenteredLayoutParams(adViewContainer);
        if (null != layoutParams) {
            int width = adViewContainer.getWidth();
            int height = adViewContainer.getHeight();
            // A container of height zero gives an infinite or NaN ratio, which fails this test, so
            // width becomes zero.
            if (width * 1.0f / height < aspectRatio) {
                height = (int) (width / aspectRatio);
            } else {
                width = (int) (height * aspectRatio);
            }
            layoutParams.width = width;
            layoutParams.height = height;
        }
        return layoutParams;
    }

    /**
     * Reports the break position before releasing the player, since the position is read from
     * videoHelper, which is set to null right after.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != customVideo && null != videoHelper) {
            customVideo.reportVideoBreak(videoHelper.getCurrentPosition());
        }
        if (null != videoHelper) {
            videoHelper.release(mPlacementId);
            videoHelper = null;
        }
        // Cleared even when videoHelper was null, so a later pause or resume reports nothing until
        // a new custom-video bind.
        customVideo = null;
    }

    /**
     * Reports the pause position to the ad before pausing the player, so the reported position is
     * where playback stops.
     */
    @Override
    public void pause() {
        super.pause();
        if (null != customVideo && null != videoHelper) {
            customVideo.reportVideoPause(videoHelper.getCurrentPosition());
        }
        if (null != videoHelper) {
            videoHelper.pause(mPlacementId);
        }
    }

    /**
     * Reports continuation at the current position, then restarts playback through videoHelper;
     * beyond the base resume, does nothing when no custom-video bind has set the fields.
     */
    @Override
    public void resume() {
        super.resume();
        if (null != customVideo && null != videoHelper) {
            customVideo.reportVideoContinue(videoHelper.getCurrentPosition());
        }
        if (null != videoHelper) {
            videoHelper.start(mPlacementId);
        }
    }
}
