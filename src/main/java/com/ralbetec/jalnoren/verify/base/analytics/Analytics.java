/*
 * Acts as a process-wide relay for verification events: the one shared instance forwards each
 * event to a single registered AnalyticListener. Every method first calls PatchProxy with
 * changeQuickRedirect; when the returned result has isSupported set, the method returns at once
 * and skips its own body. Otherwise the event goes to the listener with its arguments unchanged.
 * Callers must call register before events are raised, because an event that arrives while no
 * listener is set is dropped, not queued.
 */
package com.ralbetec.jalnoren.verify.base.analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

public class Analytics {
    /**
     * Passed to every PatchProxy.proxy call in this class; a result with isSupported true makes
     * the calling method return early, with proxy.result as the return value where the method has
     * one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread reading a non-null value in get also sees the fully constructed
     * object it points to.
     */
    private static volatile Analytics instance;

    private Analytics() {

    }

    /**
     * Double-checked lazy creation: the first null test avoids taking the class lock once the
     * instance exists, and the second test inside the lock stops two threads that both saw null
     * from each building an instance.
     */
    public static Analytics get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()", new Class[0],
                Analytics.class);
        if (proxy.isSupported) {
            return (Analytics) proxy.result;
        }
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /**
     * Holds only one listener; each call to register replaces the previous one rather than adding
     * to it.
     */
    private AnalyticListener listener;

    /**
     * Passing null turns every forwarding method into a no-op, because each one tests the listener
     * for null before calling it.
     */
    public void register(AnalyticListener analyticListener) {
        this.listener = analyticListener;
    }

    public void cancel(int titleKind, int verifyType, int requestCode) {
        // The int arguments are boxed into an Object array in declared order so that they line up
        // with the Class array of three Integer.TYPE entries given to PatchProxy.
        Object[] args = new Object[3];
        args[0] = Integer.valueOf(titleKind);
        args[1] = Integer.valueOf(verifyType);
        args[2] = Integer.valueOf(requestCode);
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "cancel(int,int,int)", new Class[]
                {Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener registered the cancel event is discarded and cannot be replayed later.
        if (listener != null) {
            listener.onCancel(titleKind, verifyType, requestCode);
        }
    }

    public void viewActivating(String place) {
        if (PatchProxy.proxy(new Object[]{place}, this, changeQuickRedirect, false, "viewActivating(String)", new Class[]
                {String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.viewActivating(place);
        }
    }

    public void trafficVerifySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "trafficVerifySuccess()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.trafficVerifySuccess();
        }
    }

    public void onVerifyShow(int titleKind, int verifyType, int requestCode) {
        Object[] args = new Object[3];
        args[0] = Integer.valueOf(titleKind);
        args[1] = Integer.valueOf(verifyType);
        args[2] = Integer.valueOf(requestCode);
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "onVerifyShow(int,int,int)", new Class[]
                {Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onVerifyShow(titleKind, verifyType, requestCode);
        }
    }

    public void onVerifySuccess(int titleKind, int verifyType, int requestCode) {
        Object[] args = new Object[3];
        args[0] = Integer.valueOf(titleKind);
        args[1] = Integer.valueOf(verifyType);
        args[2] = Integer.valueOf(requestCode);
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "onVerifySuccess(int,int,int)", new Class[]
                {Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onVerifySuccess(titleKind, verifyType, requestCode);
        }
    }

    public void onClickError(int titleKind, int verifyType, int requestCode) {
        Object[] args = new Object[3];
        args[0] = Integer.valueOf(titleKind);
        args[1] = Integer.valueOf(verifyType);
        args[2] = Integer.valueOf(requestCode);
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "onClickError(int,int,int)", new Class[]
                {Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onClickError(titleKind, verifyType, requestCode);
        }
    }

    public void onClickRight(int titleKind, int verifyType, int requestCode) {
        Object[] args = new Object[3];
        args[0] = Integer.valueOf(titleKind);
        args[1] = Integer.valueOf(verifyType);
        args[2] = Integer.valueOf(requestCode);
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "onClickRight(int,int,int)", new Class[]
                {Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onClickRight(titleKind, verifyType, requestCode);
        }
    }

    public void onLock(int titleKind, int verifyType, int requestCode) {
        Object[] args = new Object[3];
        args[0] = Integer.valueOf(titleKind);
        args[1] = Integer.valueOf(verifyType);
        args[2] = Integer.valueOf(requestCode);
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "onLock(int,int,int)", new Class[]
                {Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLock(titleKind, verifyType, requestCode);
        }
    }
}
