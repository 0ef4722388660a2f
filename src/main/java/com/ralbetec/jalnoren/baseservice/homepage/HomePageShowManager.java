/*
 * Coordinates, through static state, a single interceptor chain that runs before the home page is
 * shown. setHomePage records the home activity's class name and a listener. onHomePageShow asks
 * the listener for parameters, adds the activity's intent extras under EXTRAS_KEY, and starts the
 * chain. When the chain reports its result, the callback notifies the lifecycle manager and lets
 * the listener show the page. The isFirst flag stays true until a show succeeds, or until a result
 * arrives with no listener set.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.base.chainevent.IChainEventCallback;
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;

import java.util.HashMap;
import java.util.Map;

public final class HomePageShowManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EXTRAS_KEY = "home_bundle";
    /**
     * Every interceptor for every show goes into this one shared manager.
     */
    private static final SingleChainEventManager chainEventManager = new SingleChainEventManager("首页弹窗链");
    private static OnHomePageShowListener homePageShowListener;
    private static String homePageName;
    /**
     * Read by both the listener calls and the chain callback, and only ever cleared, so "first"
     * means until the first completed show.
     */
    private static boolean isFirst = true;

    public static SingleChainEventManager getChainEventManager() {
        return chainEventManager;
    }

    public static void addInterceptor(ChainEventInterceptor interceptor) {
        // Null interceptors are dropped silently.
        if (PatchProxy.proxy(new Object[]{interceptor}, null, changeQuickRedirect, true, "addInterceptor(ChainEventInterceptor)", new Class[]{ChainEventInterceptor.class}, Void.TYPE).isSupported || interceptor == null) {
            return;
        }
        chainEventManager.addInterceptor(interceptor);
    }

    public static void removeInterceptor(ChainEventInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{interceptor}, null, changeQuickRedirect, true, "removeInterceptor(ChainEventInterceptor)", new Class[]{ChainEventInterceptor.class}, Void.TYPE).isSupported || interceptor == null) {
            return;
        }
        chainEventManager.removeInterceptor(interceptor);
    }

    /**
     * Has no patch hook or null check; a null listener makes onHomePageShow a no-op, and a null
     * name makes isMainActivity false for any activity.
     */
    public static void setHomePage(String name, OnHomePageShowListener listener) {
        homePageName = name;
        homePageShowListener = listener;
    }

    public static boolean isMainActivity(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "isMainActivity(Activity)", new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (activity == null) {
            return false;
        }
        // Compares the exact runtime class name, so a subclass of the registered activity does not
        // match; for example, a registered name "a.Main" fails against an instance of
        // "a.MainChild".
        return TextUtils.equals(homePageName, activity.getClass().getName());
    }

    private static boolean isFirstToShow() {
        return isFirst;
    }

    public static void onHomePageShow(Activity activity) {
        // Without a listener the chain is never started.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "onHomePageShow(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported || homePageShowListener == null) {
            return;
        }
        // The listener is asked with the current first-show flag before any interceptor runs.
        Map<String, Object> params = homePageShowListener.getHomePageShowParams(isFirstToShow());
        if (activity != null) {
            // A null map is replaced only when extras must be added; with a null activity,
            // whatever the listener returned, including null, goes to startEvent unchanged.
            if (params == null) {
                params = new HashMap<>();
            }
            // getExtras may be null, so interceptors can receive a null bundle under this key.
            params.put(EXTRAS_KEY, activity.getIntent().getExtras());
        }
        chainEventManager.startEvent(params, new IChainEventCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean isBreak, boolean isIntercepted, ChainEvent event) {
                Bundle bundle;
                if (PatchProxy.proxy(new Object[]{new Byte(isBreak ? (byte) 1 : (byte) 0), new Byte(isIntercepted ? (byte) 1 : (byte) 0), event}, this, changeQuickRedirect, false, "onResult(boolean,boolean,ChainEvent)", new Class[]{boolean.class, boolean.class, ChainEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.printBorder().d("AppHelper", "开始展示首页");
                // The lifecycle manager is told about every result, whether or not a listener is
                // set.
                BBHomePageLifecycleManager.getInstance().onHomePageShow(isBreak);
                if (HomePageShowManager.homePageShowListener != null) {
                    try {
                        // A missing or non-Bundle value becomes null rather than failing the
                        // callback.
                        bundle = (Bundle) event.get(HomePageShowManager.EXTRAS_KEY);
                    } catch (Exception e) {
                        bundle = null;
                    }
                    // If showHomePage returns false, isFirst stays true, so the next
                    // onHomePageShow again passes true to the listener and interceptors.
                    if (HomePageShowManager.homePageShowListener.showHomePage(HomePageShowManager.isFirstToShow(), bundle)) {
                        HomePageShowManager.isFirst = false;
                        return;
                    }
                    return;
                }
                // With the listener removed before the chain finished, the first show is counted
                // as done anyway.
                HomePageShowManager.isFirst = false;
            }
        });
    }
}
