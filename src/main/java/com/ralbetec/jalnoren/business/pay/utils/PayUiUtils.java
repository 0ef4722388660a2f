/*
 * Provides a screen-size check for tablets and helpers that run code on the main thread. The
 * thread helpers get the main thread id and the main Handler from PayBusinessManager's business
 * external on each call.
 */
package com.ralbetec.jalnoren.business.pay.utils;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessObtainExternal;
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager;

public class PayUiUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isTablet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a()", new Class[0], Boolean.TYPE);
        // The mask 15 keeps the screen-size bits, where 3 is LARGE and 4 is XLARGE. Large and
        // extra-large screens therefore count as tablets, while small (1) and normal (2) do not.
        // The check reads the application's configuration, not any activity's.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (BBHelper.getApplication().getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, "a(Runnable)", new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        long tid = Process.myTid();
        IPayBusinessObtainExternal external = PayBusinessManager.INSTANCE.getBusinessExternal();
        // When already on the main thread, the runnable runs synchronously before this method
        // returns. Otherwise it is posted and runs later, so a caller cannot assume it has run
        // yet.
        if (tid == external.getMainThreadTid()) {
            runnable.run();
        } else {
            external.getMainHandler().post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, int delayTime) {
        if (PatchProxy.proxy(new Object[]{runnable, new Integer(delayTime)}, null, changeQuickRedirect, true, "a(Runnable,int)", new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always posts, even when called from the main thread, so the runnable never runs inline.
        // delayTime is in milliseconds, as Handler.postDelayed takes it.
        PayBusinessManager.INSTANCE.getBusinessExternal().getMainHandler().postDelayed(runnable, delayTime);
    }
}
