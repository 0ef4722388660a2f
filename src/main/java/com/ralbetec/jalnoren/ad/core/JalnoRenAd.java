/*
 * Acts as the app-wide singleton behind the ad API, and init must run first. init stores the
 * application context that other calls fall back to when given a null context, and it stores the
 * config. Each format call resolves the param's provider through AdProviderLoader and asks it for
 * the param's helper. It then hands load, show, close, pause, resume, bidding and destroy to that
 * helper. Load listeners and native helpers are kept for each param object in identity maps until
 * destroy removes them, while getBiddingPrice loads with a one-shot price proxy instead.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseOrginSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The ad core's entry: holds the app context and config, and runs each format's load, show,
 * close and destroy of a param through the helper its provider made for that param.
 */
public class JalnoRenAd {
    /**
     * The instance is created eagerly, so getInstance never returns null, but the context stays
     * null until init.
     */
    private static final JalnoRenAd INSTANCE = new JalnoRenAd();
    private Context context;
    /**
     * This default config stays until init receives a non-null one; a null config in init keeps
     * the default.
     */
    private AdConfig adConfig = new AdConfig();
    /**
     * Keys are compared by identity: two equal param objects still hold separate listeners, and a
     * lookup needs the exact object that was passed to load.
     */
    private final Map<AdParam.Base, IAdListener> listeners = new IdentityHashMap<>();
    private final Map<AdParam.Base, BaseNativeHelper> nativeHelpers = new IdentityHashMap<>();

    public static JalnoRenAd getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig config) {
        // The application context is stored rather than the one passed in. A null context throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        if (config != null) {
            this.adConfig = config;
        }
        LogUtil.setDebug(adConfig.isDebug());
        // UIUtil.register needs an Application, so it is skipped when the application context is
        // some other Context.
        if (this.context instanceof Application) {
            UIUtil.register((Application) this.context);
        }
    }

    public Context getContext() {
        return context;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * The app's recorder (AdConfig) taking a JSON object of string values; null when the app set
     * none. A JSON that is not such an object is passed as one "data" parameter.
     */
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        final AdConfig.AnalyticsEventRecorder recorder = adConfig == null ? null : adConfig.getAnalyticsEventRecorder();
        if (recorder == null) {
            return null;
        }
        return (eventId, json) -> {
            Map<String, String> params = new java.util.HashMap<>();
            try {
                // Primitives keep their plain text and nested values keep their JSON:
                // {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
                com.google.gson.JsonObject object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
                for (Map.Entry<String, com.google.gson.JsonElement> e : object.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (Exception e) {
                // Parsing or getAsJsonObject fails before any entry is copied, for example "[1]"
                // is not an object. The map then holds only data with the raw text.
                params.put("data", json);
            }
            recorder.recordEvent(eventId, params);
        };
    }

    /** The helper that the param's provider made for it, or null. */
    public BaseHelper getHelper(Context context, AdParam.Base param) {
        if (param == null) {
            return null;
        }
        // A null context falls back to the one from init. The provider is looked up again on every
        // call.
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(context != null ? context : this.context,
                param.getAdProviderType());
        return provider == null ? null : provider.getBaseHelper(context != null ? context : this.context, param);
    }

    private void load(Context context, AdParam.Base param, IAdListener listener) {
        synchronized (listeners) {
            // The listener is registered before the helper lookup, so getSplashListener and the
            // other lookups still return it even when the load fails at once.
            listeners.put(param, listener);
        }
        BaseHelper helper = getHelper(context, param);
        if (helper == null) {
            if (listener != null) {
                // With no provider or no helper for the param, the failure is reported as 50001,
                // "param is invalid".
                listener.onRequestFail(param.getAdProviderType(), 50001, CoreErrorCode.getErrorMessage(50001));
            }
            return;
        }
        helper.loadAd(context, param, listener);
    }

    private IAdListener listenerOf(AdParam.Base param) {
        synchronized (listeners) {
            return listeners.get(param);
        }
    }

    private void destroy(Context context, AdParam.Base param) {
        BaseAdProvider provider = param == null ? null
                : AdProviderLoader.loadAdProvider(context != null ? context : this.context, param.getAdProviderType());
        if (provider != null) {
            // An existing helper is destroyed before the provider drops it. The provider's entry
            // is removed even when no helper was found.
            BaseHelper helper = provider.getHelper(param);
            if (helper != null) {
                helper.destroy();
            }
            provider.removeHelper(param);
        }
        // Both bindings are dropped whether or not a provider was found. Afterwards
        // getSplashListener returns null and prepareNative falls back to the provider.
        synchronized (listeners) {
            listeners.remove(param);
        }
        synchronized (nativeHelpers) {
            nativeHelpers.remove(param);
        }
    }

    public void loadSplash(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        load(context, param, listener);
    }

    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) {
        IAdListener listener = listenerOf(param);
        // A stored listener of another format yields null instead of a ClassCastException.
        return listener instanceof IAdListener.SplashListener ? (IAdListener.SplashListener) listener : null;
    }

    public boolean showSplash(Activity activity, AdParam.Splash param, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(activity, param);
        // Returns false when there is no helper or the helper is not a splash helper; nothing is
        // shown in that case.
        if (!(helper instanceof BaseOrginSplashHelper)) {
            return false;
        }
        return ((BaseOrginSplashHelper) helper).show(activity, param.getContainer(), bean);
    }

    public void closeSplash(Context context, AdParam.Splash param) {
        BaseHelper helper = getHelper(context, param);
        if (helper != null) {
            helper.close();
        }
    }

    public void destroySplash(Context context, AdParam.Splash param) {
        destroy(context, param);
    }

    public void loadInterstitial(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        load(context, param, listener);
    }

    public IAdListener.InterstitialListener getInterstitialListener(Activity activity, AdParam.Interstitial param) {
        IAdListener listener = listenerOf(param);
        return listener instanceof IAdListener.InterstitialListener ? (IAdListener.InterstitialListener) listener : null;
    }

    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(activity, param);
        if (!(helper instanceof BaseInterstitialHelper)) {
            return false;
        }
        return ((BaseInterstitialHelper) helper).show(activity, bean);
    }

    public void closeInterstitial(Context context, AdParam.Interstitial param) {
        BaseHelper helper = getHelper(context, param);
        if (helper != null) {
            helper.close();
        }
    }

    public void destroyInterstitial(Context context, AdParam.Interstitial param) {
        destroy(context, param);
    }

    /** A native helper that loaded this param binds it to the app's view in prepareNative. */
    public void bindNativeHelper(AdParam.Base param, BaseNativeHelper helper) {
        synchronized (nativeHelpers) {
            nativeHelpers.put(param, helper);
        }
    }

    /** Called by BaseNativeView.showNative once the app's views exist: the source binds its ad. */
    public void prepareNative(Activity activity, AdParam.Native param, BaseNativeView view, ViewGroup container,
                              AdNativeBean bean, IBaseNativeViewListener listener) {
        BaseNativeHelper helper;
        synchronized (nativeHelpers) {
            // A helper bound through bindNativeHelper takes priority. Otherwise the provider's
            // helper is used if it is a native helper.
            helper = nativeHelpers.get(param);
        }
        if (helper == null) {
            BaseHelper base = getHelper(activity, param);
            helper = base instanceof BaseNativeHelper ? (BaseNativeHelper) base : null;
        }
        if (helper == null) {
            // 50014 has no case in CoreErrorCode, so the message reads "error code 50014:no native
            // helper".
            if (listener != null) listener.onAdRenderFail(50014, CoreErrorCode.getErrorMessage(50014, "no native helper"));
            return;
        }
        helper.prepare(activity, param, view, container, bean, listener);
    }

    /** Loads any format's param through its helper (native, banner, video and so on). */
    public void loadAd(Context context, AdParam.Base param, IAdListener listener) {
        load(context, param, listener);
    }

    public void destroyAd(Context context, AdParam.Base param) {
        destroy(context, param);
    }

    public void pause(Activity activity, AdParam.Base param) {
        BaseHelper helper = getHelper(activity, param);
        if (helper != null) {
            helper.pause();
        }
    }

    public void resume(Activity activity, AdParam.Base param) {
        BaseHelper helper = getHelper(activity, param);
        if (helper != null) {
            helper.resume();
        }
    }

    /** Tells the ad source of the param whether its bid won. */
    public void setBiddingResult(Context context, AdParam.Base param, AdBiddingResult result) {
        // Without a helper the result is dropped silently. The same happens in sendBiddingPrice,
        // pause, resume and close.
        BaseHelper helper = getHelper(context, param);
        if (helper != null) {
            helper.setBiddingResult(result);
        }
    }

    public void sendBiddingPrice(Context context, AdParam.Base param, float price) {
        BaseHelper helper = getHelper(context, param);
        if (helper != null) {
            helper.setBiddingPrice(price);
        }
    }

    /**
     * C2S price request: loads the unit's ad and answers with the price its source set on the
     * unit (the ad's eCPM), or with the load's failure.
     */
    public void getBiddingPrice(IC2sGetPriceParam priceParam) {
        final AdParam.Base param = priceParam.getParam();
        final IAdListener.IBiddingListener bidListener = priceParam.getListener();
        // The load context is used when set, otherwise the plain context. If both are null,
        // getHelper falls back to the context from init.
        Context loadContext = priceParam.getLoadContext() != null ? priceParam.getLoadContext() : priceParam.getContext();
        final BaseHelper helper = getHelper(loadContext, param);
        if (helper == null) {
            // With a null param the message reads "no helper for null". The bid listener is
            // answered at once and nothing loads.
            bidListener.onC2SBidResult(BiddingResult.fail("no helper for " + (param == null ? null : param.getAdProviderType())));
            return;
        }
        // The proxy is not stored in the listener map, so getSplashListener and the other listener
        // lookups never see it; only the helper holds it.
        IAdListener listener = BiddingListeners.forParam(param, bidListener, helper);
        helper.loadAd(loadContext, param, listener);
    }
}
