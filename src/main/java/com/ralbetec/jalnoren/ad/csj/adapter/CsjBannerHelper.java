/*
 * Loads a single express banner through TTAdSdk and puts its rendered view into a container,
 * either as soon as it renders or later through show. load checks its inputs, reports the request
 * and builds an AdSlot filled with bidding parameters. It then hands a NativeExpressLoadListener
 * to the SDK, and that listener stores the first ad, binds the interaction and dislike callbacks
 * and calls render. ExpressInteractionListener's onRenderSuccess keeps the view in bannerView,
 * reports the load and attaches the view at once when show-after-load is set. load and show write
 * containerRef, and the dislike callback reads it.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * CSJ Banner
 */
public class CsjBannerHelper extends BaseBannerHelper {

    /**
     * Set only by a successful render and cleared again once attached, so each loaded banner is
     * attached at most once.
     */
    View bannerView;
    /**
     * The ad object returned by the SDK; it stays set after the view is attached, so the bidding
     * calls and destroyAd can still reach it.
     */
    TTNativeExpressAd expressAd;
    private TTAdNative adNative;
    /**
     * Held softly so the helper never keeps a container alive on its own, which means every reader
     * must check get() for null.
     */
    SoftReference<ViewGroup> containerRef;

    public CsjBannerHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        // True only between render success and attachment: both show and the show-after-load path
        // set bannerView to null once the view is attached.
        return expressAd != null && bannerView != null;
    }

    @Override
    public void load(Context context, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        ViewGroup container = param.getContainer();
        containerRef = new SoftReference<>(container);
        // With show-after-load the container must exist now. Otherwise only the unit id is
        // required, because show supplies the container later.
        if (param.isShowAfterLoaded()) {
            //直接显示
            if (adUnitId == null || container == null) {
                callbackRequestFail(param, listener, 50000);
                return;
            }
        } else {
            if (adUnitId == null) {
                callbackRequestFail(param, listener, 50001);
                return;
            }
        }
        callbackRequest(param, listener);
        // Both values are passed as dp sizes to setExpressViewAcceptedSize below.
        int widthDp = param.getSpecialWidth();
        int heightDp = param.getSpecialHeight();
        LogUtil.iP(param.getPlacementId(), "Core", ()-> {
            return "CsjBannerHelper load widthDp:" + widthDp + ",heigthDp:" + heightDp;
        });
        // Exactly one ad is requested, so onNativeExpressAdLoad only ever uses the first list
        // element.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adUnitId).setSupportDeepLink(true)
                .setAdCount(1).setExpressViewAcceptedSize(widthDp, heightDp);
        //填充bidding base参数
        CsjUtil.fillAdSlot(getAdUnit(), builder);

        AdSlot adSlot = builder.build();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager == null) {
            //SDK尚未初始化
            callbackRequestFail(param, listener, 50027);
            return;
        }
        // An Activity is swapped for its application context so the SDK loader does not hold it.
        // The Activity itself is kept only softly, for the dislike dialog.
        adNative = ttAdManager.createAdNative(context instanceof Activity ? context.getApplicationContext() : context);
        if (adNative == null) {
            callbackRequestFail(param, listener, 50027);
            return;
        }
        //保留Activity用于绑定dislike弹窗
        SoftReference<Activity> activitySoftReference = context instanceof Activity ? new SoftReference<Activity>((Activity) context) : null;
        // The container captured here is the one used for show-after-load, even if show later
        // replaces containerRef.
        adNative.loadBannerExpressAd(adSlot, new NativeExpressLoadListener(this, param, listener, container, activitySoftReference));
    }

    /**
     * The container is emptied before adding, so it holds only this banner. Exceptions from
     * removing or adding views are printed and swallowed. postShowTimeout runs even when the
     * container is null or attaching failed.
     */
    final void attachToContainer(View bannerView1, ViewGroup attachContainer) {
        if (attachContainer != null) {
            try {
                attachContainer.removeAllViews();
                attachContainer.addView(bannerView1);
            } catch (Exception throwable) {
                throwable.printStackTrace();
            }
        }
        postShowTimeout();
    }

    /**
     * Reacts to the user choosing a dislike reason by emptying the current container and reporting
     * a close with the flag set to true; cancel and show are ignored.
     */
    class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
        final NativeExpressLoadListener loadListener;

        DislikeListener(NativeExpressLoadListener loadListener1) {
            loadListener = loadListener1;
        }

        @Override
        public void onCancel() {}

        @Override
        public void onSelected(int index, String message, boolean enforce) {
            // containerRef is null after destroy, and its referent may already have been
            // collected.
            if (containerRef != null && containerRef.get() != null) {
                containerRef.get().removeAllViews();
            }
            callbackBannerClose(loadListener.banner, loadListener.listener, true);
        }

        @Override
        public void onShow() {}
    }

    @Override
    public boolean show(Activity activity, final ViewGroup container, AdNativeBean nativeBean) {
        // A true result from the limit check means the show is refused, so nothing is attached and
        // false is returned.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, nativeBean)) {
            return false;
        }
        // A null container leaves the reference from load in place, so a later dislike still
        // clears the original container.
        if (container != null) {
            containerRef = new SoftReference<>(container);
        }
        attachToContainer(bannerView, container);
        // Clearing bannerView makes isLoaded false, so the same view cannot be attached a second
        // time.
        bannerView = null;
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
        adNative = null;
        containerRef = null;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (expressAd != null) {
            //只并销毁广告，可复用renderView
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void setBiddingPrice(float bidPrice) {
        CsjUtil.sendPrice(bidPrice, expressAd);
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        CsjUtil.sendBiddingResult(result, expressAd);
    }

    /********* inner class ***********/
    class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
        final CsjBannerHelper helper;
        final AdParam.Banner banner;
        final IAdListener.BannerListener listener;
        final ViewGroup container;
        /**
         * Holds the load-time Activity, or is null when load received a non-Activity context.
         */
        final SoftReference activitySoftReference;

        NativeExpressLoadListener(CsjBannerHelper helper1, final AdParam.Banner param, final IAdListener.BannerListener listener, ViewGroup container, SoftReference activitySoftReference) {
            helper = helper1;
            banner = param;
            this.listener = listener;
            this.container = container;
            this.activitySoftReference = activitySoftReference;
        }

        @Override
        public void onError(int errorCode, String message) {
            // The SDK's code and message go through CsjUtil before being reported as a request
            // failure.
            callbackRequestFail(banner, listener, errorCode, CsjUtil.getErrorMessage(errorCode, message));
        }

        /**
         * The dislike callback is bound only if the Activity is still alive. Otherwise the event
         * is only logged, and a dislike from this ad never reaches DislikeListener.
         */
        private void bindDislike(SoftReference<Activity> activitySoftReference) {
            //使用默认模板中默认dislike弹出样式
            if (activitySoftReference != null && activitySoftReference.get() != null) {
                expressAd.setDislikeCallback(activitySoftReference.get(), new DislikeListener(NativeExpressLoadListener.this));
            } else {
                LogUtil.iP(banner.getPlacementId(), "Core", () -> {
                    return "CsjBannerHelper bindDislike activitySoftReference is null";
                });
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list is reported as a request failure with code 50005, and nothing
            // is stored.
            if (ads == null || ads.isEmpty()) {
                callbackRequestFail(banner, listener, 50005);
                return;
            }
            expressAd = ads.get(0);
            // The interaction listener has to be set before render, because render reports its
            // outcome through that listener.
            expressAd.setExpressInteractionListener(new ExpressInteractionListener(NativeExpressLoadListener.this));
            //设置业务层明细参数
            CsjUtil.applyBidPrice(getAdUnit(), expressAd.getMediaExtraInfo());
            //绑定关闭监听接口
            bindDislike(activitySoftReference);
            // render completes asynchronously through onRenderSuccess or onRenderFail.
            expressAd.render();
        }
    }

    /**
     * Forwards clicks, shows and render results to the base-class callbacks, using the placement
     * and listener captured by the load listener.
     */
    class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        final NativeExpressLoadListener loadListener;

        ExpressInteractionListener(NativeExpressLoadListener loadListener1) {
            loadListener = loadListener1;
        }

        @Override
        public void onAdClicked(View view, int type) {
            callbackBannerClick(loadListener.banner, loadListener.listener);
        }

        @Override
        public void onAdShow(View view, int type) {
            runWhenShowOrRenderFailNotInvokedCallback(()-> {
                loadListener.helper.callbackBannerShow(loadListener.banner, loadListener.listener);
            });
        }

        @Override
        public void onRenderFail(View view, String error, int errCode) {
            callbackRenderFail(loadListener.banner, loadListener.listener, errCode, CsjUtil.getErrorMessage(errCode, error));
            // The flag is set only after the render-fail callback has been issued.
            loadListener.helper.mShowOrRenderFailInvokedCallback = true;
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // A missing view counts as a render failure with code 50010, and no load is reported.
            if (view == null) {
                callbackRenderFail(loadListener.banner, loadListener.listener, 50010);
            } else {
                bannerView = view;
                callbackBannerLoad(loadListener.banner, loadListener.listener);
                if (loadListener.banner.isShowAfterLoaded()) {
                    // Attaches to the container captured at load time, then clears bannerView so
                    // show cannot attach the view again.
                    loadListener.helper.attachToContainer(view, loadListener.container);
                    bannerView = null;
                }
            }
        }

    }
}
