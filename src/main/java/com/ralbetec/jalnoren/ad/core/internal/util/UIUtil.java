/*
 * Keeps a weak reference to the most recently created or resumed activity, fed by lifecycle
 * callbacks registered once on the application. It also builds layout params that pin a child to a
 * parent's bottom-right corner. getCurrentActivity registers lazily from the SDK's context when
 * that context is an Application and register has not run. The call that triggers this
 * registration returns null, since no activity has been tracked yet.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

import java.lang.ref.WeakReference;

/** The activity on top (tracked through the application's lifecycle callbacks) and layout helpers. */
public class UIUtil {
    /**
     * Held weakly so a finished activity can still be garbage collected; get() then yields null.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static boolean registered;

    /** Starts tracking; JalnoRenAd.init calls it. */
    public static synchronized void register(Application application) {
        // The registered flag, checked inside this synchronized method, keeps the callbacks from
        // being added twice.
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { current = new WeakReference<>(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { current = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            // Clears only when the destroyed activity is the tracked one, so destroying a
            // background activity keeps the current reference.
            @Override public void onActivityDestroyed(Activity activity) { if (current.get() == activity) current = new WeakReference<>(null); }
        });
    }

    public static Activity getCurrentActivity() {
        if (!registered && JalnoRenAd.getInstance().getContext() instanceof Application) {
            register((Application) JalnoRenAd.getInstance().getContext());
        }
        return current.get();
    }

    /** Layout params that put a child in the parent's bottom-right corner. */
    public static ViewGroup.LayoutParams getLayoutParamsInRightAndBottom(ViewGroup parent) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wrap, wrap);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            return lp;
        }
        // Every parent that is not a RelativeLayout, including null, gets FrameLayout params with
        // END | BOTTOM gravity.
        return new FrameLayout.LayoutParams(wrap, wrap, Gravity.END | Gravity.BOTTOM);
    }
}
