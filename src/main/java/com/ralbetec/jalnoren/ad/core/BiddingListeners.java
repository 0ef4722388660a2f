/*
 * Turns an ad load into a single C2S price answer. forParam builds a dynamic proxy that implements
 * the listener interface listenerType picks for the param. The helper loads with that proxy as its
 * listener. The proxy forwards the first onLoad, onRequestFail or onFailAll to the bidding
 * listener as a BiddingResult, and ignores every call after that.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.lang.reflect.Proxy;

/**
 * Builds, for a C2S price request, a listener of the param's format that turns the load into a
 * price: a fill answers with the price the source set on the helper's unit, a failure with its
 * message. Only the first outcome is answered.
 */
class BiddingListeners {

    /**
     * The instanceof checks run in order and the first match wins. An unmatched param gets the
     * bare IAdListener, which declares no onLoad, so its proxy can only answer with a failure.
     */
    static Class<?> listenerType(AdParam.Base param) {
        if (param instanceof AdParam.Splash) return IAdListener.SplashListener.class;
        if (param instanceof AdParam.Interstitial) return IAdListener.InterstitialListener.class;
        if (param instanceof AdParam.Banner) return IAdListener.BannerListener.class;
        if (param instanceof AdParam.NativeExpress) return IAdListener.NativeExpressListener.class;
        if (param instanceof AdParam.Native) return IAdListener.NativeListener.class;
        if (param instanceof AdParam.RewardVideo) return IAdListener.RewardVideoListener.class;
        if (param instanceof AdParam.FullVideo) return IAdListener.FullVideoListener.class;
        if (param instanceof AdParam.VideoPatch) return IAdListener.VideoPatchListener.class;
        return IAdListener.class;
    }

    static IAdListener forParam(AdParam.Base param, IAdListener.IBiddingListener bidListener, BaseHelper helper) {
        // A one-element array lets the lambda change the flag. It is also the lock, so two
        // outcomes arriving on different threads still produce only one answer.
        final boolean[] answered = {false};
        return (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(),
                new Class<?>[]{listenerType(param)}, (proxy, method, args) -> {
                    String name = method.getName();
                    // Object methods reach the handler too. equals and hashCode go by proxy
                    // identity, and every other one, such as toString, gets a fixed name.
                    if (method.getDeclaringClass() == Object.class) {
                        if ("equals".equals(name)) return proxy == args[0];
                        if ("hashCode".equals(name)) return System.identityHashCode(proxy);
                        return "BiddingListener";
                    }
                    synchronized (answered) {
                        if (answered[0]) {
                            return null;
                        }
                        if ("onLoad".equals(name)) {
                            answered[0] = true;
                            // When the helper has no ad unit, the answer is a success at price 0.
                            float price = helper.getAdUnit() != null ? helper.getAdUnit().getPrice() : 0f;
                            bidListener.onC2SBidResult(BiddingResult.success(price));
                        } else if ("onRequestFail".equals(name) || "onFailAll".equals(name)) {
                            answered[0] = true;
                            // The message is the last argument: errorDescribe in both
                            // onRequestFail(type, code, describe) and onFailAll(code, describe).
                            Object msg = args[args.length - 1];
                            bidListener.onC2SBidResult(BiddingResult.fail(String.valueOf(msg)));
                        }
                    }
                    return null;
                });
    }
}
