/*
 * Lets a source's native ad stand in for another ad format. The constructor converts the outer
 * helper's param into a native param and configures the native helper. load asks that helper for
 * the ad and forwards only its load, request-failure and render-failure events. show later picks a
 * bean and gives it to the app's BaseNativeView for the provider, which reports show, click and
 * render failure. Both calls report through the same Events object supplied by the outer helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/**
 * A native ad serving another format (splash, banner, interstitial, video patch, reward video):
 * the outer helper's param is copied into a native param, the source's native helper loads it,
 * and the app's BaseNativeView for the source draws it at show time.
 */
class NativeFormatWrapper {

    /**
     * Supplied by the outer helper. load fires onLoaded, onFail and onRenderFail, while show fires
     * onShow, onClick and onRenderFail from the app's view.
     */
    interface Events {
        void onLoaded(List<AdNativeBean> beans);

        void onFail(int code, String message);

        void onShow();

        void onClick();

        void onRenderFail(int code, String message);
    }

    final BaseNativeHelper helper;
    final AdParam.Native nativeParam;

    /**
     * Building the wrapper changes the native helper straight away. It receives the format code,
     * plus the outer helper's ad unit and tracking info, before any load happens.
     */
    NativeFormatWrapper(BaseHelper outer, BaseNativeHelper helper, AdParam.Base param, int format) {
        this.helper = helper;
        this.nativeParam = toNative(param);
        helper.setWrappedFormat(format);
        helper.setAdUnit(outer.getAdUnit());
        helper.setTrackingInfo(outer.getTrackingInfo());
    }

    /**
     * Each call builds a new native param and copies every listed setting over as its getter
     * returns it. setParentParam keeps a link back to the original param. The view map and default
     * view are copied because show looks up the drawing view on the native param.
     */
    static AdParam.Native toNative(AdParam.Base param) {
        AdParam.Native n = new AdParam.Native();
        n.setAdProviderType(param.getAdProviderType());
        n.setAppId(param.getAppId());
        n.setAppKey(param.getAppKey());
        n.setAdUnitId(param.getAdUnitId());
        n.setPlacementId(param.getPlacementId());
        n.setHybridType(param.getHybridType());
        n.setOwnData(param.getOwnData());
        n.setTemplateIdList(param.getTemplateIdList());
        n.setLandscape(param.isLandscape());
        n.setSpecialWidth(param.getSpecialWidth());
        n.setSpecialHeight(param.getSpecialHeight());
        n.setMute(param.isMute());
        n.setShowLogo(param.isShowLogo());
        n.setNativeElementLimit(param.getNativeElementLimit());
        n.setBaseNativeViewMap(param.getBaseNativeViewMap());
        n.setDefaultBaseNativeView(param.getDefaultBaseNativeView());
        n.setContainer(param.getContainer());
        n.setLoadContext(param.getLoadContext());
        n.setParentParam(param);
        return n;
    }

    void load(Context context, Events events) {
        // Show and click calls from the native helper are dropped, because show reports them from
        // the app's view instead. onFail and onFailAll are also dropped, so only onRequestFail
        // becomes a load failure.
        IAdListener.NativeListener listener = new IAdListener.NativeListener() {
            @Override public void onLoad(AdProviderType type, BAdInfo ad) { events.onLoaded(ad.getAdNativeBeanListForLoad()); }
            @Override public void onShow(AdProviderType type, BAdInfo ad) { }
            @Override public void onClick(AdProviderType type, BAdInfo ad) { }
            @Override public void onClose(AdProviderType type, BAdInfo ad) { }
            @Override public void setAdEventListener(BaseAdEventListener eventListener) { }
            @Override public void onRequest(AdProviderType type) { }
            @Override public void onRequestFail(AdProviderType type, int code, String msg) { events.onFail(code, msg); }
            @Override public void onFail(AdProviderType type, int code, String msg) { }
            @Override public void onFailAll(int code, String msg) { }
            @Override public void onRenderFail(AdProviderType type, BAdInfo ad, int code, String msg) { events.onRenderFail(code, msg); }
        };
        helper.loadAd(context, nativeParam, listener);
    }

    /** Draws the first (or given) ad with the app's view of the source. */
    boolean show(Activity activity, ViewGroup container, AdNativeBean bean, Events events) {
        List<AdNativeBean> beans = helper.getAdNativeBeans();
        // A given bean wins. Otherwise the first of the helper's beans is used: with bean null and
        // beans [a, b] the target is a, and with a null or empty list it is null.
        AdNativeBean target = bean != null ? bean : (beans == null || beans.isEmpty() ? null : beans.get(0));
        BaseNativeView view = nativeParam.getBaseNativeView(nativeParam.getAdProviderType());
        // If the bean, the app's view or the container is missing, a 50014 render failure is
        // reported and the view is never called.
        if (target == null || view == null || container == null) {
            events.onRenderFail(50014, CoreErrorCode.getErrorMessage(50014, "no view, ad or container"));
            return false;
        }
        view.showNative(nativeParam, target, container, new IBaseNativeViewListener() {
            @Override public void onAdShow() { events.onShow(); }
            @Override public void onAdClick() { events.onClick(); }
            @Override public void onAdRenderFail(int code, String msg) { events.onRenderFail(code, msg); }
        });
        // This returns true once the view has the ad, not after it has drawn. Render failures
        // after this point come through onAdRenderFail.
        return true;
    }
}
