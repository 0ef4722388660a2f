/*
 * Runs interstitial loading and showing through the JalnoRenAd singleton and turns its listener
 * callbacks into calls on the mediation HelperCallback and on the caller's
 * InterstitialEventListener. showAfterHelperLoad first runs the base step, then builds an
 * IAdListener.InterstitialListener and passes it to loadInterstitial. That listener sends load
 * results and request failures to the callback, and sends show, click, close and render-failure
 * events to the event listener set on it. showAd gets the listener that JalnoRenAd returns for the
 * activity and parameter, sets the caller's event listener on it, then asks JalnoRenAd to show.
 * Until setAdEventListener has been called, the load-time listener drops those events. closeShow
 * and destroyAd forward to the matching JalnoRenAd calls.
 */
package com.ralbetec.jalnoren.ad.strategy.interstitial;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.load.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.waterfall.WaterfallManagerHolder;

import java.util.List;

/**
 * 插屏mediation具体实现了
 *
 */
public class InterstitialMediationManager extends BaseMediationManager<AdParam.Interstitial> {
    /**
     * Robust redirect hook used by every PatchProxy.proxy guard in this class; the anonymous
     * listener has its own separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ties the base class to AdParam.Interstitial, the same type as the generic parameter.
     */
    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    public void showAfterHelperLoad(Context context, AdParam.Base adParam, HelperCallback callback) {
        // When a Robust patch handles this method, the whole load is replaced: the base step, the
        // listener and the SDK load below are all skipped.
        if (PatchProxy.proxy(new Object[]{context, adParam, callback}, this, changeQuickRedirect, false,
                "a(Context,AdParam$Base,b$x)",
                new Class[]{Context.class, AdParam.Base.class, BaseMediationManager.HelperCallback.class},
                void.class).isSupported) {
            return;
        }

        // The base implementation runs first, before any listener exists or the SDK load starts.
        super.showAfterHelperLoad(context, adParam, callback);
        LogUtil.iP_debug(placementId, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "n0()",
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "InterstitialMediationManager loadAd InterstitialMediationManager:" + System.identityHashCode(this);
        });

        //广告回调监听
        IAdListener.InterstitialListener interstitialListener = new IAdListener.InterstitialListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Null until setAdEventListener runs. Every forwarding method checks it for null, so
            // show, click, close and render-fail events that arrive earlier reach no caller
            // listener.
            private InterstitialEventListener eventListener;

            @Override
            public void onRequest(AdProviderType providerType) {

            }

            @Override
            public void onLoad(AdProviderType providerType, BAdInfo adInfo) {
                if (PatchProxy.proxy(new Object[]{providerType, adInfo}, this, changeQuickRedirect, false,
                        "onLoad(AdProviderType,BAdInfo)", new Class[]{AdProviderType.class, BAdInfo.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.iP_debug(placementId, () -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()",
                            new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "InterstitialMediationManager onLoad InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener);
                });
                // With a null callback, a successful load goes unreported. adInfo is used without
                // a null check to get the loaded ad list.
                if (callback != null) {
                    List<AdNativeBean> adNativeBeanListForLoad = adInfo.getAdNativeBeanListForLoad();
                    callback.onLoaded(adParam, adNativeBeanListForLoad);
                }
            }

            @Override
            public void onShow(AdProviderType providerType, BAdInfo adInfo) {
                if (PatchProxy.proxy(new Object[]{providerType, adInfo}, this, changeQuickRedirect, false,
                        "onShow(AdProviderType,BAdInfo)", new Class[]{AdProviderType.class, BAdInfo.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.iP_debug(placementId, () -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c()",
                            new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "InterstitialMediationManager onShow InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener);
                });
                if (eventListener != null) {
                    eventListener.onShow(adInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo adInfo, int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{providerType, adInfo, new Integer(errCode), errMsg}, this, changeQuickRedirect, false,
                        "onRenderFail(AdProviderType,BAdInfo,int,String)",
                        new Class[]{AdProviderType.class, BAdInfo.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (eventListener != null) {
                    // The SDK's integer code is kept as a string inside an error whose first code
                    // is "312"; for example, errCode 3 with message m becomes create("312", "3",
                    // m).
                    eventListener.onRenderFail(adInfo, AdErrorFactory.create("312", String.valueOf(errCode), errMsg));
                }
            }

            // Failures from a single provider and onFailAll are ignored; in this listener, a load
            // failure reaches the callback only through onRequestFail.
            @Override
            public void onFail(AdProviderType providerType, int requestId, String errorMsg) {
            }

            @Override
            public void onFailAll(int errCode, String errMsg) {
            }

            @Override
            public void onClose(AdProviderType providerType, BAdInfo adInfo) {
                if (PatchProxy.proxy(new Object[]{providerType, adInfo}, this, changeQuickRedirect, false,
                        "onClose(AdProviderType,BAdInfo)", new Class[]{AdProviderType.class, BAdInfo.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.iP_debug(placementId, () -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()",
                            new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "InterstitialMediationManager onClose InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener);
                });

                if (eventListener != null) {
                    eventListener.onClose(adInfo);
                }
                // The waterfall listener gets the close event after the caller's listener, and
                // also when no event listener was ever set.
                WaterfallManagerHolder.getInstance().getListener().interstitialClose(adParam);
            }

            @Override
            public void onClick(AdProviderType providerType, BAdInfo adInfo) {
                if (PatchProxy.proxy(new Object[]{providerType, adInfo}, this, changeQuickRedirect, false,
                        "onClick(AdProviderType,BAdInfo)", new Class[]{AdProviderType.class, BAdInfo.class}, void.class).isSupported) {
                    return;
                }

                if (eventListener != null) {
                    eventListener.onClick(adInfo);
                }
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{providerType, new Integer(errCode), errMsg}, this, changeQuickRedirect, false,
                        "onRequestFail(AdProviderType,int,String)",
                        new Class[]{AdProviderType.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    // The request error is wrapped the same way under "501"; for example, errCode
                    // -1 becomes create("501", "-1", errMsg).
                    callback.onError(AdErrorFactory.create("501", String.valueOf(errCode), errMsg));
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                if (PatchProxy.proxy(new Object[]{adEventListener}, this, changeQuickRedirect, false,
                        "setAdEventListener(BaseAdEventListener)", new Class[]{BaseAdEventListener.class}, void.class).isSupported) {
                    return;
                }
                // The argument must be an InterstitialEventListener, or the cast throws
                // ClassCastException. Each call replaces the listener stored by the previous one.
                eventListener = (InterstitialEventListener) adEventListener;
                // The stack output is tagged with this manager's placementId through getLogTag.
                StackTraceUtil.printStack(getLogTag(InterstitialMediationManager.this));
                LogUtil.iP_debug(placementId, () -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d()",
                            new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "InterstitialMediationManager setAdEventListener InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(eventListener) + ",interstitialListener:" + System.identityHashCode(this);
                });
            }
        };

        // Logs the new listener's identity before it is passed to loadInterstitial, so it can be
        // matched with the one that showAd later gets.
        LogUtil.iP_debug(placementId, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{interstitialListener}, null, changeQuickRedirect, true,
                    "a(IAdListener$InterstitialListener)", new Class[]{IAdListener.InterstitialListener.class},
                    String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "InterstitialMediationManager loadAd interstitialListener:" + System.identityHashCode(interstitialListener);
        });

        //前往具体广告加载
        JalnoRenAd.getInstance().loadInterstitial(context, (AdParam.Interstitial) adParam, interstitialListener);
    }

    @Override
    public void closeShow(Context context, AdParam.Interstitial adParam) {
        if (PatchProxy.proxy(new Object[]{context, adParam}, this, changeQuickRedirect, false,
                "a(Context,AdParam$Interstitial)", new Class[]{Context.class, AdParam.Interstitial.class}, void.class).isSupported) {
            return;
        }
        // Closing is handled entirely by JalnoRenAd for this parameter.
        JalnoRenAd.getInstance().closeInterstitial(context, adParam);
    }

    @Override
    public boolean showAd(Activity activity, AdParam.Interstitial adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, adParam, adEventListener, adNativeBean}, this,
                changeQuickRedirect, false, "a(Activity,AdParam$Interstitial,BaseAdEventListener,AdNativeBean)",
                new Class[]{Activity.class, AdParam.Interstitial.class, BaseAdEventListener.class, AdNativeBean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The returned listener may be null; then no event listener is attached to it, but the
        // show is still attempted below.
        IAdListener.InterstitialListener interstitialListener = JalnoRenAd.getInstance().getInterstitialListener(activity, adParam);
        LogUtil.iP_debug(placementId, () -> {
            PatchProxyResult result1 = PatchProxy.proxy(new Object[]{adEventListener, interstitialListener}, this,
                    changeQuickRedirect, false, "a(BaseAdEventListener,IAdListener$InterstitialListener)",
                    new Class[]{BaseAdEventListener.class, IAdListener.InterstitialListener.class}, String.class);
            if (result1.isSupported) {
                return (String) result1.result;
            }
            return "InterstitialMediationManager show InterstitialMediationManager " + System.identityHashCode(this) + ",adEventListener:" + System.identityHashCode(adEventListener) + ",interstitialListener:" + System.identityHashCode(interstitialListener);
        });
        // Both must be non-null. If adEventListener is null, the listener keeps whatever event
        // listener it had before.
        if (interstitialListener != null && adEventListener != null) {
            interstitialListener.setAdEventListener(adEventListener);
        }
        // adEventListener is also passed straight to showInterstitial, and that call's result is
        // this method's result.
        return JalnoRenAd.getInstance().showInterstitial(activity, adParam, adEventListener, adNativeBean);
    }

    @Override
    public void destroyAd(Context context, AdParam.Interstitial adParam) {
        if (PatchProxy.proxy(new Object[]{context, adParam}, this, changeQuickRedirect, false,
                "b(Context,AdParam$Interstitial)", new Class[]{Context.class, AdParam.Interstitial.class}, void.class).isSupported) {
            return;
        }
        // Destroying is handled entirely by JalnoRenAd for this parameter.
        JalnoRenAd.getInstance().destroyInterstitial(context, adParam);
    }

    /**
     * 展示广告
     *
     * @param activity        activity
     * @param adEventListener ad callback
     * @return boolean
     */
    public boolean show(Activity activity, InterstitialEventListener adEventListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, adEventListener}, this, changeQuickRedirect, false,
                "a(Activity,a)", new Class[]{Activity.class, InterstitialEventListener.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtil.iP_debug(placementId, () -> {
            PatchProxyResult result1 = PatchProxy.proxy(new Object[]{adEventListener}, this, changeQuickRedirect, false, "a(a)",
                    new Class[]{InterstitialEventListener.class}, String.class);
            if (result1.isSupported) {
                return (String) result1.result;
            }
            return "InterstitialMediationManager show InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this)
                    + ",mAdEventListener:" + System.identityHashCode(adEventListener);
        });
        // Apart from the debug log, the work is done by BaseMediationManager.show.
        return super.show(activity, adEventListener);
    }

    /**
     * Gives the log tag for an instance, which is its placementId; used when setAdEventListener
     * logs its stack.
     */
    static String getLogTag(InterstitialMediationManager instance) {
        return instance.placementId;
    }
}
