/*
 * Binds a Baidu NativeResponse to a host's native ad view and wires its exposure and click events
 * to the listener. prepare gathers the root view, video layout, image views and click lists from
 * BaseNativeView and hands them to renderView. Any exception on that path becomes a render
 * failure. renderView sets up an XNativeView in mode 4, fills in default click views, replaces the
 * debouncer, and registers the views with the SDK. Clicks reach the callback only through the
 * debouncer field, which destroy also terminates. Position 0 is treated as a banner, which changes
 * how the click lists are registered.
 */
package com.ralbetec.jalnoren.ad.baidu.impl.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.ralbetec.jalnoren.ad.baidu.R;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.Debouncer;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaiduNativeViewRender extends BaseNativeViewRender {

    public BaiduNativeViewRender(AdParam.Native param) {
        super(param);
    }

    /**
     * 将百度原生广告绑定到视图，并注册曝光和点击回调
     */
    private void renderView(Context context,
                            Object nativeObject,
                            ViewGroup bannerLayout,
                            int mode,
                            ViewGroup videoLayout,
                            List<ImageView> imageViewList,
                            List<View> clickViewList,
                            List<View> toLandingPageClickViewList,
                            IBaseNativeViewListener callback,
                            int position) {
        // nativeObject must be a NativeResponse; any other type throws here, and prepare's catch
        // turns that into a render failure.
        NativeResponse bean = (NativeResponse) nativeObject;
        // Only position 0 counts as a banner, e.g. position 2 takes the non-banner path.
        boolean isBanner = (position == 0);

        // 4 为视频模式
        if (4 == mode) {
            // In mode 4 with a null video layout, no video view is built and
            // changeVideoAndImageVisible is not called at all.
            if (videoLayout != null) {
                changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);

                // Without given click views, a non-banner video ad makes its video layout the
                // click target; a banner keeps an empty list here.
                if (clickViewList.isEmpty()) {
                    if (!isBanner) {
                        clickViewList.add(videoLayout);
                    }
                }

                XNativeView nativeVideoView;
                // A layout that is itself an XNativeView is reused; any other layout has its
                // children replaced by a new full-size XNativeView.
                if (!(videoLayout instanceof XNativeView)) {
                    videoLayout.removeAllViews();
                    nativeVideoView = new XNativeView(context);
                    nativeVideoView.setVideoMute(isMute());
                    videoLayout.addView(nativeVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    nativeVideoView = (XNativeView) videoLayout;
                    nativeVideoView.setVideoMute(isMute());
                }
                nativeVideoView.setNativeItem(bean);
                // 是否使用百度自身下载广告的功能,跳转时可以开启下载弹框
                nativeVideoView.setUseDownloadFrame(true);
                // These video handlers are no-ops; exposure and clicks are reported only through
                // the interaction listener registered below.
                nativeVideoView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                    @Override
                    public void onNativeViewClick(XNativeView xNativeView) {
                    }
                });
                nativeVideoView.setNativeVideoListener(new INativeVideoListener() {
                    @Override
                    public void onCompletion() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onRenderingStart() {
                    }

                    @Override
                    public void onResume() {
                    }
                });
                // render runs only after the item, mute, download-frame and listener settings are
                // applied.
                nativeVideoView.render();
            }
        } else {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false);
        }

        // This fallback applies when the list is still empty, as in image mode, or in video mode
        // with a null video layout; a non-banner ad then makes the whole root clickable.
        if (clickViewList.isEmpty()) {
            if (!isBanner) {
                clickViewList.add(bannerLayout);
            }
        }

        // Each render terminates the previous debouncer, so a view prepared twice does not keep
        // the old one.
        if (debouncer != null) {
            debouncer.terminate();
        }
        // Clicks are not sent to the callback directly; onAdClick feeds this debouncer, which
        // wraps the callback in ClickCallback with a value of 200.
        debouncer = new Debouncer<>(new ClickCallback(callback), 200);

        if (clickViewList != null) {
            // Null entries are dropped in place before registration; for example [a, null, b]
            // becomes [a, b].
            Iterator<View> it = clickViewList.iterator();
            while (it.hasNext()) {
                View next = it.next();
                if (next == null) {
                    it.remove();
                }
            }
        }

        NativeResponse.AdInteractionListener listener = new NativeResponse.AdInteractionListener() {
            /**
             * 一个信息流广告的实例通常需要拥有两个事件回调监听：
             * 广告出现在界面的曝光事件和广告可被触发点击的点击事件。
             * 以下方法为曝光事件，广告曝光时回调。
             */
            @Override
            public void onADExposed() {
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onADExposureFailed(int reason) {
                if (callback != null) {
                    // The SDK's failure reason is passed on as the error code, with a fixed
                    // message.
                    callback.onAdRenderFail(reason, "onADExposureFailed");
                }
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdClick() {
                if (debouncer != null && bean != null) {
                    // The response's hash code is the value handed to the debouncer for every
                    // click.
                    debouncer.call(bean.hashCode());
                }
            }

            @Override
            public void onAdUnionClick() {
            }
        };

        String placementId = mPlacementId;
        // A non-banner ad registers the click views as the first list and an empty second list. A
        // banner passes the landing-page views first and the click views second.
        if (isBanner == false) {
            LogUtil.iP(placementId, () -> {
                return "BaiduNativeViewRender registerViewForInteraction(Not Banner) clickViewList size: " + clickViewList.size();
            });
            bean.registerViewForInteraction(bannerLayout, clickViewList, new ArrayList<>(), listener);
        } else {
            LogUtil.iP(placementId, () -> {
                return "BaiduNativeViewRender registerViewForInteraction(Banner) toLanding size: " + toLandingPageClickViewList.size() + ", clickViews size: " + clickViewList.size();
            });
            bean.registerViewForInteraction(bannerLayout, toLandingPageClickViewList, clickViewList, listener);
        }

    }


    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean bean, ViewGroup videoLayout, IBaseNativeViewListener callback, int position) {
        try {
            // When checkNull returns true, prepare stops before any binding.
            if (checkNull(activity, baseNativeView, bean, videoLayout, callback)) {
                return;
            }

            super.prepare(activity, baseNativeView, bean, videoLayout, callback, position);

            // The SDK-wide context is preferred; the video layout's context is used only when that
            // is null.
            Context context = JalnoRenAd.getInstance().getContext();
            context = context != null ? context : videoLayout.getContext();

            AdNativeContentBean adNativeBean = bean.getContent();
            Object orgObject = adNativeBean.getObject();

            // 视图容器
            ViewGroup rootViews = baseNativeView.getRootView();
            // The mode comes from the bean; the value 4 selects the video path in renderView.
            int mode = bean.getMode();
            ViewGroup videoMediaView = baseNativeView.getVideoLayout();
            List<ImageView> imageViewList = baseNativeView.getImageViewList();
            List<View> toLandingPageClickViewList = baseNativeView.getToLandingPageClickViewList();
            // A null landing-page list becomes an empty one, so banner registration and its log
            // line never see null.
            if (toLandingPageClickViewList == null) {
                toLandingPageClickViewList = new ArrayList<>();
            }

            // mClickViewList is passed in, not copied, so renderView's default entries and null
            // removal change it in place.
            renderView(context,
                    orgObject,
                    rootViews,
                    mode,
                    videoMediaView,
                    imageViewList,
                    mClickViewList,
                    toLandingPageClickViewList,
                    getNativeViewCallback(callback),
                    position);
        } catch (Exception e) {
            LogUtil.e(() -> "BaiduNativeViewRender prepare", e);
            // Every exception, including a failed cast, becomes a render failure with code 50004
            // and the stack trace text.
            if (callback != null) {
                callback.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_baidu_logo;
    }

    /**
     * Shared by renderView, the click handler and destroy; it holds only the debouncer from the
     * latest render.
     */
    private Debouncer debouncer;

    @Override
    public void destroy() {
        super.destroy();
        // Only the latest debouncer needs stopping here, since renderView has already terminated
        // earlier ones.
        if (debouncer != null) {
            debouncer.terminate();
        }
    }


}
