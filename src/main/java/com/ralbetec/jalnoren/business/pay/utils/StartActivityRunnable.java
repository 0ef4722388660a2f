/*
 * Runnable that starts its Intent from the current activity reported by PayBusinessManager's
 * business external and applies the pay module's fade-in transition.
 */
package com.ralbetec.jalnoren.business.pay.utils;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.business.pay.R;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;

public class StartActivityRunnable implements Runnable {
    public final Intent intent;

    public StartActivityRunnable(Intent intent) {
        this.intent = intent;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Activity currentActivity = PayBusinessManager.INSTANCE.getBusinessExternal().getCurrentActivity();
            // With no current activity, the intent is dropped silently.
            if (currentActivity == null) {
                return;
            }
            currentActivity.startActivity(intent);
            currentActivity.overridePendingTransition(R.anim.businesspay_fade_in, R.anim.businesspay_slide_null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
