/*
 * Loads one template ad from the TTAdSdk for the unit in AdParam.NativeExpress, keeps it in
 * expressAd and draws it when show() is called. load() builds an AdSlot, gets a TTAdNative bound
 * to the application context and passes a LoadListener. On success, that listener stores the ad in
 * this helper, applies the bid price, attaches the interaction and dislike callbacks and reports
 * the load. isLoaded() needs both the loaded flag and expressAd, so show() renders only after a
 * successful callback. When the user picks a dislike reason, the helper empties the container
 * given through setContainer, reports a close and destroys itself.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 穿山甲模板广告帮助类
 */
public class CsjNativeExpressHelper extends BaseNativeExpressHelper {

    private TTAdNative adNative;
    /**
     * Written only by LoadListener on success and cleared by destroyAd; render, bidding price and
     * bidding result all go to this object.
     */
    TTNativeExpressAd expressAd;
    /**
     * Held softly so the helper does not keep the host view alive. The dislike callback empties it
     * only if the view still exists.
     */
    SoftReference<ViewGroup> container;
    /**
     * Reset at the start of every load, so an ad kept from an earlier load counts as not loaded
     * until the new success callback sets the flag again.
     */
    boolean loaded;

    public CsjNativeExpressHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.NativeExpress nativeExpress, final IAdListener.NativeExpressListener listener) {
        super.load(context, nativeExpress, listener);
        final String adUnitId = nativeExpress.getAdUnitId();
        // A missing unit id fails before callbackRequest is sent, so no request event is reported
        // for it.
        if (adUnitId == null) {
            callbackRequestFail(nativeExpress, listener, 50001);
            return;
        }
        loaded = false;
        callbackRequest(nativeExpress,listener);
        // The special width and height go to the SDK as given, without the dp-to-pixel step the
        // feed helper uses, and only one ad is asked for.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setExpressViewAcceptedSize(nativeExpress.getSpecialWidth(), nativeExpress.getSpecialHeight())
                .setSupportDeepLink(true)
                .setAdCount(1);
        // CsjUtil adds unit-specific settings to the builder, so it must run before build().
        CsjUtil.fillAdSlot(getAdUnit(),builder);
        AdSlot adSlot = builder.build();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager == null) {
            callbackRequestFail(nativeExpress, listener,50027);
            return;
        }
        // An Activity context is swapped for its application context when the ad native object is
        // created. The Activity itself is kept only softly below, for the dislike dialog.
        adNative = ttAdManager.createAdNative(context instanceof Activity ? context.getApplicationContext() :context );
        if (adNative == null) {
            callbackRequestFail(nativeExpress, listener,50027);
            return;
        }
        SoftReference<Activity> activitySoftReference = null;
        if (context instanceof Activity) {
            activitySoftReference = new SoftReference<>((Activity) context);
        }
        // The helper is passed in explicitly, so the callbacks write their results back into this
        // instance.
        adNative.loadNativeExpressAd(adSlot, new LoadListener(this,nativeExpress, listener, activitySoftReference));
    }

    /**
     * Receives the SDK load result and, on success, wires the returned ad into the helper.
     */
    public class LoadListener implements TTAdNative.NativeExpressAdListener {
        final CsjNativeExpressHelper helper;
        final AdParam.NativeExpress express;
        final IAdListener.NativeExpressListener listener;
        final SoftReference activitySoftReference;

        LoadListener(CsjNativeExpressHelper helper, AdParam.NativeExpress express, IAdListener.NativeExpressListener listener,SoftReference activitySoftReference) {
            this.helper = helper;
            this.express = express;
            this.listener = listener;
            this.activitySoftReference = activitySoftReference;
        }

        @Override
        public void onError(int code, String message) {
            helper.callbackRequestFail(express, listener,code, CsjUtil.getErrorMessage(code,message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list and a null first element both fail with the same code.
            if (list == null || list.isEmpty()) {
                helper.callbackRequestFail(express, listener,50005);
                return;
            }
            TTNativeExpressAd ttNativeExpressAd = list.get(0);
            if (ttNativeExpressAd == null) {
                helper.callbackRequestFail(express, listener,50005);
                return;
            }
            // The flag and the ad are set before the bid price, the listeners and the load
            // callback, so anything called from callbackNativeExpressLoad sees a ready ad.
            helper.loaded = true;
            helper.expressAd = ttNativeExpressAd;
            CsjUtil.applyBidPrice(helper.getAdUnit(), helper.expressAd.getMediaExtraInfo());
            helper.expressAd.setExpressInteractionListener(new ExpressInteractionListener(this));
            bindDislike(activitySoftReference);
            helper.callbackNativeExpressLoad(express, helper.expressAd,listener);
        }

        private void bindDislike(SoftReference<Activity> activitySoftReference) {
            // If the Activity is missing or already collected, no dislike callback is bound and
            // only a log line is written.
            if (activitySoftReference == null || activitySoftReference.get() == null) {
                LogUtil.iP(express.getPlacementId(), "Core",()->"CsjNativeExpressHelper bindDislike activitySoftReference is null");
                return;
            }
            helper.expressAd.setDislikeCallback(activitySoftReference.get(), new DislikeListener(this));
        }

        public class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
            final LoadListener loadListener;
            DislikeListener(LoadListener loadListener) {
                this.loadListener = loadListener;
            }
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The container may never have been set or may already be collected. Either way,
                // the close is still reported and the helper destroyed.
                if (loadListener.helper.container != null && loadListener.helper.container.get() != null) {
                    loadListener.helper.container.get().removeAllViews();
                }
                loadListener.helper.callbackNativeExpressClose(loadListener.express, loadListener.helper.expressAd,loadListener.listener);
                loadListener.helper.destroy();
            }

            @Override
            public void onCancel() {

            }
        }

    }

    @Override
    public boolean isLoaded() {
        return expressAd != null && loaded;
    }

    @Override
    public boolean show() {
        // True means only that rendering was requested; the outcome of rendering is not reflected
        // in this return value.
        if (!isLoaded()) {
            return false;
        }
        if (expressAd != null) {
            expressAd.render();
        }
        return true;
    }

    @Override
    public void setBiddingPrice(float price) {
        // Before a load or after destroyAd, expressAd is null and CsjUtil receives null.
        CsjUtil.sendPrice(price,expressAd);
    }

    @Override
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
        CsjUtil.sendBiddingResult(adBiddingResult,expressAd);
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = new SoftReference<>(container);
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void destroyAd() {
        if (expressAd != null) {
            // The reference is cleared after destroy, so isLoaded() reports false from then on.
            expressAd.destroy();
            expressAd = null;
        }
        this.container = null;
    }

}
