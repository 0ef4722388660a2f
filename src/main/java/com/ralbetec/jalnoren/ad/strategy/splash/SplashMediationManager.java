/*
 * Connects the mediation strategy to JalnoRenAd for splash ads. showAfterHelperLoad starts a load
 * whose SplashListenerAdapter turns SDK load results into HelperCallback calls and passes
 * show-time events to an event listener. showSplash records the container before the base show.
 * showAd copies the container onto the param, wires the event listener into the SDK's listener for
 * that param, and asks the SDK to show. closeShow and destroyAd clear the container on both the
 * param and this manager. callbackTimeout sets the overtime and result flags and reports error
 * 301.
 */
package com.ralbetec.jalnoren.ad.strategy.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.util.AdTrackInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.load.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.track.AdTrackReporter;
import com.ralbetec.jalnoren.ad.strategy.waterfall.WaterfallManagerHolder;

import java.util.List;

/**
 * Description:开屏广告媒介管理类
 */
public class SplashMediationManager extends BaseMediationManager<AdParam.Splash> {
    /**
     * Set by showSplash and read by showAd, so it must be set before the base show runs.
     */
    private ViewGroup container;

    /**
     * 构造函数
     */
    public SplashMediationManager(Context context) {
        super(AdParam.Splash.class, context);
    }

    /**
     * 加载开屏广告
     */
    @Override
    public void showAfterHelperLoad(final Context context, final AdParam.Base param, final BaseMediationManager<AdParam.Splash>.HelperCallback callback) {
        super.showAfterHelperLoad(context, param, callback);
        // A fresh adapter per load keeps this param and callback together, so results reach the
        // HelperCallback of the load that asked for them.
        IAdListener.SplashListener loadListener = new SplashListenerAdapter(param, callback);
        LogUtil.iP_debug(placementId, () -> "SplashMediationManager loadSplash param:" + System.identityHashCode(param) + " SplashMediationManager:" + System.identityHashCode(loadListener));
        // The cast requires param to be an AdParam.Splash, and a ClassCastException is thrown
        // otherwise.
        JalnoRenAd.getInstance().loadSplash(context, (AdParam.Splash) param, loadListener);
    }

    @Override
    public void closeShow(Context context, AdParam.Splash adParam) {
        JalnoRenAd.getInstance().closeSplash(context, adParam);
        // Clearing the container here means a later non-WEMEDIA showAd returns false until
        // showSplash supplies a new container.
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    /**
     * 显示开屏广告
     */
    public boolean showSplash(Activity activity, ViewGroup splashContainer, SplashEventListener eventListener) {
        LogUtil.iP_debug(placementId, () -> "SplashMediationManager adEventListener " + System.identityHashCode(eventListener) + " SplashMediationManager:" + System.identityHashCode(this));
        // Stored before super.show so that showAd can read it.
        container = splashContainer;
        return super.show(activity, eventListener);
    }

    @Override
    public boolean showAd(Activity activity, AdParam.Splash adParam, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        //没有容器且不是自媒体广告时无法展示
        if (container == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(placementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }
        // With no container, for example a WEMEDIA ad, the param's container is left unchanged.
        if (adParam != null && container != null) {
            adParam.setContainer(container);
        }
        // Setting the event listener on the SDK's listener for this param lets show-time events
        // reach the caller; with the adapter it must be a SplashEventListener.
        IAdListener.SplashListener loadListener = JalnoRenAd.getInstance().getSplashListener(adParam);
        if (loadListener != null && listener != null) {
            loadListener.setAdEventListener(listener);
        }
        return JalnoRenAd.getInstance().showSplash(activity, adParam, listener, adNativeBean);
    }

    @Override
    public void destroyAd(Context context, AdParam.Splash adParam) {
        JalnoRenAd.getInstance().destroySplash(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        container = null;
    }

    /**
     * Sets the inherited overtime and result flags first, then reports a track record built from
     * this manager's request state with error code 301.
     */
    public void callbackTimeout() {
        LogUtil.iP(placementId, "SDK", () -> "callbackTimeout");
        overtimeFlag = true;
        hasReturnResult = true;
        AdTrackReporter.report(AdTrackInfoFactory.create(requestId,
                placementId, placement, null,
                providerNames, hierarchyIndex, autoRefresh, 0, null), AdErrorFactory.create("301"));
    }

    /**
     * 开屏广告监听适配类，将加载结果转给加载回调，将展示事件转给当前的事件监听
     */
    static class SplashListenerAdapter implements IAdListener.SplashListener {
        /**
         * Fixed at construction, so each adapter reports only to its own load's HelperCallback.
         */
        private BaseMediationManager<AdParam.Splash>.HelperCallback callback;
        private AdParam.Base base;
        /**
         * Null until setAdEventListener runs, and every show-time event before that is dropped.
         */
        private SplashEventListener eventListener;

        public SplashListenerAdapter(AdParam.Base base, BaseMediationManager<AdParam.Splash>.HelperCallback callback) {
            this.base = base;
            this.callback = callback;
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {

        }

        @Override
        public void onLoad(AdProviderType adProviderType, BAdInfo ad) {

            if (callback != null) {
                // The beans are passed with the base param given at construction, not with
                // anything taken from ad.
                List<AdNativeBean> bAdBeans = ad.getAdNativeBeanListForLoad();
                callback.onLoaded(base, bAdBeans);
            }
        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorDescribe) {
            if (callback != null) {
                // Provider failures become error 501, with the provider's numeric code kept as a
                // string beside its description.
                callback.onError(AdErrorFactory.create("501",
                        String.valueOf(errorCode), errorDescribe));
            }
        }

        @Override
        public void onShow(AdProviderType adProviderType, BAdInfo ad) {
            // base must be non-null here, because getPlacementId is called on it directly.
            LogUtil.iP_debug(base.getPlacementId(), () -> "SplashMediationManager loadAd onShow:" + System.identityHashCode(eventListener));
            if (eventListener != null) {
                eventListener.onShow(ad);
            }
        }

        @Override
        public void onClick(AdProviderType adProviderType, BAdInfo ad) {
            if (eventListener != null) {
                eventListener.onClick(ad);
            }
        }

        @Override
        public void onClose(AdProviderType adProviderType, BAdInfo ad) {
            if (eventListener != null) {
                eventListener.onClose(ad);
            }
        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo ad) {
            if (eventListener != null) {
                eventListener.onSkip(ad);
            }
            // The waterfall manager is told of the skip with this ad's unit even when no event
            // listener is set.
            WaterfallManagerHolder.getInstance().getManager().splashSkip(base, ad.getAdUnit());
        }

        @Override
        public void onTimeOver(AdProviderType adProviderType, BAdInfo ad) {
            if (eventListener != null) {
                eventListener.onTimeOver(ad);
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo ad, int errorCode, String errorDescribe) {
            if (eventListener != null) {
                // Render failures are reported as error 312, wrapping the provider's code and
                // description.
                eventListener.onRenderFail(ad, AdErrorFactory.create("312",
                        String.valueOf(errorCode), errorDescribe));
            }
        }

        /**
         * Failures arrive through onRequestFail, and this callback and onFail do nothing.
         */
        @Override
        public void onFailAll(int errorCode, String errorDescribe) {

        }

        @Override
        public void onFail(AdProviderType adProviderType, int errorCode, String errorDescribe) {
        }

        @Override
        public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
            // The cast throws ClassCastException unless the listener is a SplashEventListener.
            eventListener = (SplashEventListener) baseAdEventListener;
        }
    }
}
