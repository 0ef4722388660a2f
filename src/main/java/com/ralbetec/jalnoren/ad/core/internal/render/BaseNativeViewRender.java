/*
 * Provides the shared steps a source-specific renderer uses to put a native ad into the app's
 * BaseNativeView. A subclass is expected to call checkNull first and stop when it returns true.
 * prepare then copies the view's click views into mClickViewList and sets the logo from
 * getLogoRes. getNativeViewCallback wraps the outer listener so repeated show events are passed on
 * once. The remaining methods handle layout and visibility, and destroy empties the click list.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one ad source's native ad to the app's BaseNativeView: collects the click views, shows
 * the source's logo, and hands the SDK object to the subclass. The listener it passes on reports
 * a show only once.
 */
public abstract class BaseNativeViewRender {
    protected AdParam.Native mParam;
    protected String mPlacementId;
    protected List<View> mClickViewList = new ArrayList<>();
    /**
     * This base class only stores the value, in prepare.
     */
    protected int mDestViewIndex;

    public BaseNativeViewRender(AdParam.Native param) {
        this.mParam = param;
        // With no param the placement id becomes an empty string, and isMute answers false.
        this.mPlacementId = param == null ? "" : param.getPlacementId();
    }

    /** The drawable of the source's ad logo. */
    public abstract int getLogoRes();

    public boolean isMute() {
        return mParam != null && mParam.isMute();
    }

    /** True (and a render failure reported) when something needed to bind the ad is missing. */
    public boolean checkNull(Activity activity, BaseNativeView view, AdNativeBean nativeBean, ViewGroup destView,
                             IBaseNativeViewListener listener) {
        // A bean without content fails the check just like a missing bean or view. The listener,
        // if any, receives render failure 50014, and true tells the caller to stop.
        if (view == null || nativeBean == null || destView == null || nativeBean.getContent() == null) {
            if (listener != null) {
                listener.onAdRenderFail(50014, CoreErrorCode.getErrorMessage(50014, "view, bean or container is null"));
            }
            return true;
        }
        return false;
    }

    /**
     * prepare reads the view without a null check, so it relies on checkNull having passed first.
     */
    public void prepare(Activity activity, BaseNativeView view, AdNativeBean nativeBean, ViewGroup destView,
                        IBaseNativeViewListener listener, int destViewIndex) {
        mDestViewIndex = destViewIndex;
        // A fresh list on each call keeps click views from an earlier bind out of the new one.
        mClickViewList = new ArrayList<>();
        if (view.getClickViewList() != null) {
            mClickViewList.addAll(view.getClickViewList());
        }
        ImageView logoView = view.getLogoView();
        // The logo is set only when the view has a logo ImageView and the subclass gives a
        // non-zero drawable id.
        if (logoView != null && getLogoRes() != 0) {
            logoView.setImageResource(getLogoRes());
        }
    }

    /** Shows the video layout or the image views, whichever the ad uses. */
    public void changeVideoAndImageVisible(List<ImageView> imageViewList, ViewGroup videoLayout, List<View> clickViewList,
                                           boolean isVideo) {
        // With isVideo true the video layout is shown and every image view is hidden. With false
        // it is the reverse. Null entries and a null list or layout are skipped.
        if (videoLayout != null) {
            videoLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        }
        if (imageViewList != null) {
            for (ImageView imageView : imageViewList) {
                if (imageView != null) {
                    imageView.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    public IBaseNativeViewListener getNativeViewCallback(final IBaseNativeViewListener listener) {
        return new IBaseNativeViewListener() {
            // Each wrapper returned here has its own flag, so every bind reports one show at most.
            private boolean shown;

            @Override
            public void onAdShow() {
                // The first onAdShow is passed on and sets the flag, and later ones are dropped.
                // Clicks and render failures pass through every time. With a null listener nothing
                // is passed on and the flag stays unset.
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                if (listener != null) listener.onAdRenderFail(errorCode, errorMessage);
            }
        };
    }

    /** Puts the child in the middle of the parent (wrap-content, or match-parent when fill). */
    public void addLayoutInCenter(ViewGroup parent, View child, boolean fill) {
        // FrameLayout is centred with gravity and RelativeLayout with CENTER_IN_PARENT. Any other
        // parent gets plain size params and no centering.
        int size = fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (parent instanceof android.widget.FrameLayout) {
            parent.addView(child, new android.widget.FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
        } else if (parent instanceof android.widget.RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(size, size);
            lp.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
            parent.addView(child, lp);
        } else {
            parent.addView(child, new ViewGroup.LayoutParams(size, size));
        }
    }

    public void setViewSize(View view, int width, int height) {
        // Existing layout params are reused, keeping their subclass type and margins, and only
        // width and height change. New plain params are made only when the view has none.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * The base pause and resume do nothing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // Only the click list is released here.
        mClickViewList.clear();
    }
}
