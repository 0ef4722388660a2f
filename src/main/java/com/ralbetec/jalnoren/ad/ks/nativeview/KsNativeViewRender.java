/*
 * Renders a kwad SDK native ad into the host layout supplied by a BaseNativeView. prepare
 * validates its arguments, runs the base preparation, then collects the root view, display mode,
 * video container, image views and landing-page views and passes them with the base class's
 * click-view list to bindNativeAd. In video mode bindNativeAd puts the SDK's video view into a
 * centered wrapper and sizes it to the video's aspect ratio once layout has given the wrapper a
 * size; in other modes it shows the images instead. It then maps every click view to a conversion
 * type and registers them with the ad, forwarding show and click events to the wrapped listener.
 * An exception anywhere in prepare becomes render failure 50004.
 */
package com.ralbetec.jalnoren.ad.ks.nativeview;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ks.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KsNativeViewRender extends BaseNativeViewRender {
    public KsNativeViewRender(AdParam.Native param) {
        super(param);
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_ks_ad_logo;
    }

    /**
     * The object must be a KsNativeAd, or the cast throws and prepare reports 50004. clickViewList
     * is changed in place: in video mode it may gain the video container, and null entries are
     * removed before registration.
     */
    private void bindNativeAd(Activity activity, Object object, ViewGroup rootView, int mode, ViewGroup videoLayout, List<ImageView> imageViewList, List<View> clickViewList, List<View> reminderViewList, IBaseNativeViewListener listener) {
        KsNativeAd ksNativeAd = (KsNativeAd) object;
        // mode 4 is the video mode
        if (4 == mode) {
            if (videoLayout != null) {
                changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);
                // With no other click target, the video container itself becomes clickable so the
                // ad can still register a click.
                if (clickViewList.isEmpty()){
                    clickViewList.add(videoLayout);
                }
                // Sound is enabled only when the render is not muted; the auto-start flag is
                // passed as true.
                View videoView = ksNativeAd.getVideoView(activity, new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(!isMute())
                        .dataFlowAutoStart(true).build());
                // A view that already has a parent cannot be added to another ViewGroup without an
                // IllegalStateException, so attaching is skipped in that case and only the play
                // listener is set.
                if (videoView != null && videoView.getParent()==null){
                    // Clears earlier content so a repeated prepare does not stack several wrappers
                    // inside the container.
                    videoLayout.removeAllViews();
                    final LinearLayout wrapLayout = new LinearLayout(videoLayout.getContext().getApplicationContext());
                    addLayoutInCenter(videoLayout, wrapLayout,false);
                    // Sizing waits for a layout pass, because the wrapper reports width and height
                    // 0 until it has been measured and laid out.
                    wrapLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        // Fits the wrapper to the video's aspect ratio
                        private void resizeVideoLayout(){
                            try {
                                // Removing the listener here makes the resize one-shot; when
                                // reached from the delayed retry, the listener was already removed
                                // in onGlobalLayout.
                                wrapLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int width = wrapLayout.getWidth();
                                int height = wrapLayout.getHeight();
                                int videoWidth = ksNativeAd.getVideoWidth();
                                int videoHeight = ksNativeAd.getVideoHeight();
                                LogUtil.i(()->"KsNativeViewRender videoLayout width:" + width + ",height:" + height + ",videoWidth:" + videoWidth + ",videoHeight:" + videoHeight);
                                // Portrait video keeps the wrapper height and shrinks its width,
                                // e.g. wrapper 1080x600 with video 720x1280 gives width 600*0.5625
                                // = 337, so 337x600.
                                if (videoWidth < videoHeight){
                                    int modifyWidth = (int) (height * ((double)videoWidth/videoHeight));
                                    setViewSize(wrapLayout,modifyWidth,height);
                                    LogUtil.i(()->"KsNativeViewRender modify videoLayout width:" + modifyWidth + ",height:" + height + ",videoWidth:" + videoWidth + ",videoHeight:" + videoHeight);
                                }else{
                                    // Landscape or square video keeps the width and derives the
                                    // height, e.g. wrapper 1080x600 with video 1280x720 gives
                                    // 1080/1.777… = 607, so 1080x607; a square video gets height
                                    // equal to width.
                                    int modifyHeight = (int) (width / ((double)videoWidth/videoHeight));
                                    setViewSize(wrapLayout,width,modifyHeight);
                                    LogUtil.i(()->"KsNativeViewRender modify videoLayout width:" + width + ",height:" + modifyHeight + ",videoWidth:" + videoWidth + ",videoHeight:" + videoHeight);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onGlobalLayout() {
                            if (wrapLayout == null) {
                                return;
                            }
                            if (wrapLayout.getViewTreeObserver() != null) {
                                wrapLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // A zero size after layout gets one retry 200 ms later on the UI
                            // thread; if it is still zero, the wrapper keeps the size it was given
                            // when centered and no resize happens.
                            if (wrapLayout.getHeight() == 0 || wrapLayout.getWidth() == 0) {
                                LogUtil.iP(mPlacementId, () -> "prepare after onGlobalLayout wrapLayout height:" + wrapLayout.getHeight() + ",width:" + wrapLayout.getWidth());
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (wrapLayout == null) {
                                            return;
                                        }
                                        if (wrapLayout.getHeight() == 0 || wrapLayout.getWidth() == 0) {
                                            LogUtil.iP(mPlacementId, () -> "prepare after postUiThread wrapLayout height:" + wrapLayout.getHeight() + ",width:" + wrapLayout.getWidth());
                                        } else {
                                            resizeVideoLayout();
                                        }
                                    }
                                }, 200);
                            } else {
                                resizeVideoLayout();
                            }
                        }
                    });
                    // The video view is added after the listener is installed, so the layout pass
                    // caused by this addition reaches the listener.
                    wrapLayout.addView(videoView);
                }
                // Playback callbacks are accepted but ignored; show and click reporting come only
                // from the interaction listener below.
                ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onVideoPlayPause() {

                    }

                    @Override
                    public void onVideoPlayResume() {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {

                    }

                    @Override
                    public void onVideoPlayReady() {

                    }
                });
            }
        } else {
            // Non-video modes show the image views instead of the video container.
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false);
        }
        // Null entries are dropped so they never become keys in the conversion-type map.
        if (clickViewList != null) {
            Iterator<View> viewIterator = clickViewList.iterator();
            while (viewIterator.hasNext()) {
                View it = viewIterator.next();
                if (it == null) {
                    viewIterator.remove();
                }
            }
        }
        // 1: KsNativeConvertType.CONVERT, 2: KsNativeConvertType.SHOW_DOWNLOAD_TIPS_DIALOG
        Map<View, Integer> creativeViewTypeMap = new HashMap<>();
        // Click views get type 1. Reminder views are put afterwards with type 2, so a view in both
        // lists ends up as type 2.
        if (clickViewList != null) {
            LogUtil.iP(mPlacementId, () -> "KsNativeViewRender clickViewList size: " + clickViewList.size() + " using KsNativeConvertType.CONVERT");
            for (View clickView : clickViewList) {
                creativeViewTypeMap.put(clickView, 1);
            }
        }
        if (reminderViewList != null) {
            LogUtil.iP(mPlacementId, () -> "KsNativeViewRender toLandingPageClickViewList size: " + reminderViewList.size() + " using KsNativeConvertType.SHOW_DOWNLOAD_TIPS_DIALOG");
            for (View remindView : reminderViewList) {
                creativeViewTypeMap.put(remindView, 2);
            }
        }
        // handleDownloadDialog returns false, telling the SDK this code does not show the download
        // dialog itself.
        ksNativeAd.registerViewForInteraction(activity, rootView, creativeViewTypeMap, new KsNativeAd.AdInteractionListener() {

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // listener is the callback wrapped by getNativeViewCallback in prepare and may be
                // null, so each forward is guarded.
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    /**
     * phase is used only by the base prepare; this override does not read it.
     */
    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup adContainerView, IBaseNativeViewListener listener, int phase) {
        try {
            // Returns without binding and without a render-fail callback here when checkNull
            // reports a missing argument.
            if (checkNull(activity, baseNativeView, adNativeBean, adContainerView, listener)) {
                return;
            }
            super.prepare(activity, baseNativeView, adNativeBean, adContainerView, listener, phase);
            AdNativeContentBean bean = adNativeBean.getContent();
            ViewGroup rootView = baseNativeView.getRootView();
            int mode = adNativeBean.getMode();
            ViewGroup videoLayout = baseNativeView.getVideoLayout();
            List<ImageView> imageViewList = baseNativeView.getImageViewList();
            List<View> reminderViewList = baseNativeView.getToLandingPageClickViewList();
            // mClickViewList belongs to the base render and is passed as the click list, so the
            // changes bindNativeAd makes to it stay in that field.
            bindNativeAd(activity, bean.getObject(), rootView,mode,videoLayout,imageViewList, mClickViewList, reminderViewList, getNativeViewCallback(listener));
        } catch (Exception exception) {
            LogUtil.e(()->"KsNativeViewRender prepare", exception);
            // Error code 50004 is sent with a message built from the exception's stack trace.
            if (listener != null) {
                listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(exception)));
            }
        }
    }

}
