/*
 * Handles a CSJ template ad's interaction events by reading the owning load listener's helper,
 * listener and express fields. Show and click go to the app listener, when present, with a BAdInfo
 * built from the helper's ad unit and native beans. A render failure goes to the helper with a
 * message from CsjUtil. A successful render first moves the ad view into the helper's container,
 * then notifies the helper.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

/**
 * Events of a CSJ template ad: a rendered ad goes into the helper's container, its show and
 * click reach the listener, a render failure is reported.
 */
class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    private final CsjNativeExpressHelper.LoadListener loadListener;

    ExpressInteractionListener(CsjNativeExpressHelper.LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    private BAdInfo info() {
        return new BAdInfo(loadListener.helper.getAdUnit(), loadListener.helper.getAdNativeBeans());
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (loadListener.listener != null) {
            loadListener.listener.onClick(loadListener.express.getAdProviderType(), info());
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (loadListener.listener != null) {
            loadListener.listener.onShow(loadListener.express.getAdProviderType(), info());
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        loadListener.helper.callbackRenderFail(loadListener.express, loadListener.listener, code, CsjUtil.getErrorMessage(code, msg));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ViewGroup container = loadListener.helper.container == null ? null : loadListener.helper.container.get();
        if (container != null && view != null) {
            // The view must be detached from any previous parent, because addView throws
            // IllegalStateException for a view that already has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
        }
        // Runs even when the container is gone or the view is null, so the helper is notified
        // either way.
        loadListener.helper.callbackNativeExpressRenderSuccess(loadListener.express, view, loadListener.listener);
    }
}
