/*
 * Wraps one native placement as a waterfall over its ad units. load copies the placement's unit
 * list from JalnoRenAdStrategy's last config, and loadUnit tries the units one at a time. Each
 * unit gets its own clone of param, filled with the unit's provider and ids plus the unit
 * serialized to JSON. A failure moves on to the next unit, and the first fill ends the chain. The
 * filling clone (loadedParam) and its wrapped result (loadedInfo) are the shared state that show,
 * pause, resume, destroy and close all work from.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.load.AdErrorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's handle on one native placement: load asks the placement's units in order (the config
 * of the last getAds/getLastAds) until one fills; show renders a loaded ad into the app's view
 * for its source (param.baseNativeViewMap / defaultBaseNativeView).
 */
public class BNative {
    private AdParam.Native param;
    private int adPlacementId;
    private BNativeListener listener;
    /**
     * The clone the filling unit was loaded with; it is passed to JalnoRenAd for destroy, pause
     * and resume, and show reads its view map.
     */
    private AdParam.Native loadedParam;
    private BAdInfo loadedInfo;
    /**
     * Kept for markImagesReady's Glide requests and as the fallback when destroy or close get a
     * null context.
     */
    private Context loadContext;

    public AdParam.Native getParam() { return param; }
    public void setParam(AdParam.Native param) { this.param = param; }
    public int getAdPlacementId() { return adPlacementId; }
    public void setAdPlacementId(int adPlacementId) { this.adPlacementId = adPlacementId; }
    public BNativeListener getListener() { return listener; }
    public void setListener(BNativeListener listener) { this.listener = listener; }

    public boolean isLoaded() {
        return loadedInfo != null;
    }

    /** The ad of the last successful load, or null. */
    public BAdInfo getAdInfo() {
        return loadedInfo;
    }

    public void load(Context context) {
        loadContext = context;
        // Cleared before the placement check, so a failed lookup also drops an earlier ad from
        // isLoaded; loadedParam is left as it was.
        loadedInfo = null;
        AdPlacement placement = JalnoRenAdStrategy.getPlacement(adPlacementId);
        if (placement == null || placement.getAdUnitList() == null || placement.getAdUnitList().isEmpty()) {
            fail(AdErrorFactory.create("401", "no config for placement " + adPlacementId));
            return;
        }
        // The walk runs over a copy of the unit list, so index-based steps are not affected by
        // changes to the placement's own list while requests are in flight; it starts at unit 0
        // with no error.
        loadUnit(context, placement, new ArrayList<>(placement.getAdUnitList()), 0, null);
    }

    private void loadUnit(Context context, AdPlacement placement, List<AdPlacement.AdUnit> units, int index, AdError last) {
        // Past the last unit the chain ends with the last unit's error, or 501 "no fill" when none
        // was recorded. For example, three units that all fail report the third one's error.
        if (index >= units.size()) {
            fail(last != null ? last : AdErrorFactory.create("501", "no fill"));
            return;
        }
        final AdPlacement.AdUnit unit = units.get(index);
        final AdParam.Native unitParam;
        try {
            // Each unit gets a fresh clone, so one unit's ids never leak into the next try or into
            // param itself.
            unitParam = (AdParam.Native) (param != null ? param : new AdParam.Native()).clone();
        } catch (CloneNotSupportedException e) {
            fail(AdErrorFactory.create("503", e.toString()));
            return;
        }
        unitParam.setAdProviderType(unit.getAdProviderType());
        unitParam.setAppId(unit.getAppId());
        unitParam.setAppKey(unit.getAppKey());
        unitParam.setAdUnitId(unit.getUnitId());
        unitParam.setPlacementId(placement.getPlacementId());
        unitParam.setHybridType(unit.getHybridType());
        unitParam.setOwnData(new Gson().toJson(unit));
        AdParam.copyParamForReferenceType(param, unitParam);
        JalnoRenAd.getInstance().loadAd(context, unitParam, new IAdListener.NativeListener() {
            // The first load or failure callback sets this, and every later callback for the same
            // request is ignored, so a unit can neither both fill and advance the chain nor
            // advance it twice.
            private boolean done;

            @Override
            public void onLoad(AdProviderType type, BAdInfo ad) {
                if (done) return;
                done = true;
                loadedParam = unitParam;
                // A null ad still yields a BAdInfo, with an empty bean list.
                loadedInfo = new BAdInfo(unit, ad == null ? new ArrayList<>() : ad.getAdNativeBeanListForLoad());
                if (unitParam.isPreloadRes()) {
                    markImagesReady(loadedInfo);
                }
                if (listener != null) listener.onLoad(loadedInfo);
            }

            @Override
            public void onRequestFail(AdProviderType type, int errorCode, String errorDescribe) {
                if (done) return;
                done = true;
                // On failure the next unit is tried, carrying a 501 error with this unit's code
                // and text as the pending error in case no later unit fills.
                loadUnit(context, placement, units, index + 1,
                        AdErrorFactory.create("501", String.valueOf(errorCode), errorDescribe));
            }

            @Override
            public void onFail(AdProviderType type, int errorCode, String errorDescribe) {
                // onFail and onFailAll take the same path as onRequestFail, and the done flag
                // makes whichever comes first count once.
                onRequestFail(type, errorCode, errorDescribe);
            }

            @Override
            public void onFailAll(int errorCode, String errorDescribe) {
                onRequestFail(null, errorCode, errorDescribe);
            }

            // Show, click and close events of the load request are not used; show reports them
            // through its own view listener instead.
            @Override
            public void onRequest(AdProviderType type) {
            }

            @Override
            public void onShow(AdProviderType type, BAdInfo ad) {
            }

            @Override
            public void onClick(AdProviderType type, BAdInfo ad) {
            }

            @Override
            public void onClose(AdProviderType type, BAdInfo ad) {
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo ad, int errorCode, String errorDescribe) {
            }

            @Override
            public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
            }
        });
    }

    /**
     * A param that asks for its pictures before the ad is handed over: they are fetched into the
     * image cache and listed as ready (readyImgList), which the app's views show from.
     */
    private void markImagesReady(BAdInfo info) {
        for (AdNativeBean bean : info.getAdNativeBeanListForLoad()) {
            if (bean == null || bean.getContent() == null || bean.getContent().getImgList() == null) {
                continue;
            }
            // The ready list is a copy of imgList. submit starts each download without waiting, so
            // readyImgList is set at once whether or not the pictures are cached yet. With no
            // loadContext nothing is fetched, but the list is still set.
            List<String> ready = new ArrayList<>(bean.getContent().getImgList());
            if (loadContext != null) {
                for (String url : ready) {
                    com.bumptech.glide.Glide.with(loadContext.getApplicationContext()).downloadOnly().load(url).submit();
                }
            }
            bean.getContent().setReadyImgList(ready);
        }
    }

    private void fail(AdError error) {
        if (listener != null) {
            listener.onFail(error);
        }
    }

    /**
     * Renders the loaded ad (the given bean, or the first one) into the container with the view the
     * param names for its source; false when nothing is loaded or no view is set.
     */
    public boolean show(Activity activity, ViewGroup container, AdNativeBean bean) {
        final BAdInfo info = loadedInfo;
        if (info == null || loadedParam == null || container == null) {
            return false;
        }
        // With no bean given, the first bean of the loaded info is rendered.
        AdNativeBean adBean = bean != null ? bean : info.getAdNativeBean();
        if (adBean == null) {
            return false;
        }
        // The app may set its views on param after the load: they apply to the loaded clone.
        if (param != null) {
            AdParam.copyParamForReferenceType(param, loadedParam);
        }
        // The view is chosen by the provider of the bean being shown, and null means the app set
        // no view for that provider.
        BaseNativeView view = loadedParam.getBaseNativeView(adBean.getAdProviderType());
        if (view == null) {
            return false;
        }
        view.showNative(loadedParam, adBean, container, new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                // The listener gets the info captured when show was called, even if a later load
                // has replaced loadedInfo.
                if (listener != null) listener.onShow(info);
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onClick(info);
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                if (listener != null) listener.onFail(AdErrorFactory.create("312", String.valueOf(errorCode), errorMessage));
            }
        });
        // True means rendering was started; a later render failure arrives through onFail as error
        // 312.
        return true;
    }

    /** Closes the shown ad; fromUser says the user closed it (a timed close does not count). */
    public void close(Context context, boolean fromUser) {
        close(context);
    }

    /** Frees the source's ad without telling the listener. */
    public void destroy(Context context) {
        if (loadedParam != null) {
            // Frees the ad with the given context, or with the load's context when the given one
            // is null.
            JalnoRenAd.getInstance().destroyAd(context != null ? context : loadContext, loadedParam);
        }
        loadedInfo = null;
        loadedParam = null;
    }

    public void pause(Activity activity) {
        if (loadedParam != null) {
            JalnoRenAd.getInstance().pause(activity, loadedParam);
        }
    }

    public void resume(Activity activity) {
        if (loadedParam != null) {
            JalnoRenAd.getInstance().resume(activity, loadedParam);
        }
    }

    /** Ends the shown ad: tells the listener and frees the source's ad. */
    public void close(Context context) {
        // The info is read before the fields are cleared, so onClose still gets the ad; with
        // nothing loaded, close tells the listener nothing, so a second close is silent.
        BAdInfo info = loadedInfo;
        if (loadedParam != null) {
            JalnoRenAd.getInstance().destroyAd(context != null ? context : loadContext, loadedParam);
        }
        loadedInfo = null;
        loadedParam = null;
        if (info != null && listener != null) {
            listener.onClose(info);
        }
    }
}
