/*
 * Runs as one link in the home-page show chain. When the chain reaches it, it keeps a weak hold on
 * the event and reads the extras bundle stored under the manager's key. It then hands the chain's
 * break flag and that bundle to the subclass's onHomePageShow, whose answer is stored and returned
 * as the interception result. Later, dispatch() resumes the chain from this interceptor through
 * the remembered event.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;

import java.lang.ref.WeakReference;

@Deprecated
public abstract class HomePageShowInterceptor extends ChainEventInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so this interceptor does not keep a finished event alive; once the event is collected,
     * dispatch does nothing.
     */
    WeakReference<ChainEvent> eventWeakReference;

    boolean isIntercepting;

    @Override
    public boolean onInterceptChainEvent(boolean isChainBreak, ChainEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isChainBreak ? (byte) 1 : (byte) 0), event}, this, changeQuickRedirect, false, "onInterceptChainEvent(boolean,ChainEvent)", new Class[]{boolean.class, ChainEvent.class}, boolean.class);
        // When a Robust patch handles the call, its result replaces the body.
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.eventWeakReference = new WeakReference<>(event);
        Bundle bundle = null;
        // A missing, failing or non-Bundle extras entry gives a null bundle instead of breaking
        // the chain.
        try {
            bundle = (Bundle) event.get(HomePageShowManager.EXTRAS_KEY);
        } catch (Exception e) {
        }
        // The chain's break flag is passed as the subclass's first argument.
        this.isIntercepting = onHomePageShow(isChainBreak, bundle);
        return this.isIntercepting;
    }

    public abstract boolean onHomePageShow(boolean isFirst, Bundle bundle);

    public void dispatch() {
        ChainEvent chainEvent;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dispatch()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null until the chain has reached this interceptor at least once.
        if (this.eventWeakReference != null) {
            chainEvent = this.eventWeakReference.get();
        } else {
            chainEvent = null;
        }
        if (chainEvent != null) {
            chainEvent.dispatchFromInterceptor(this);
        }
    }
}
