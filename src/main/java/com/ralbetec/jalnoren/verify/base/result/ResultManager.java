/*
 * Delivers an activity or verification result to two one-shot callbacks through a single shared
 * instance. Callers store an OnActivityResultListener and an IVerifyForm.OnVerifyResult with the
 * setters, then call one of the onResult overloads. That call schedules a task on the main thread
 * through ThreadUtils.postTaskDelay. The task reads both fields at the time it runs, calls each
 * non-null one in a fixed order, then clears both. A callback therefore gets at most one result
 * unless it is set again.
 */
package com.ralbetec.jalnoren.verify.base.result;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.listener.OnActivityResultListener;
import com.ralbetec.jalnoren.verify.base.utils.ThreadUtils;

public class ResultManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked creation in get publishes a fully built object to other
     * threads.
     */
    private static volatile ResultManager instance;

    private ResultManager() {

    }

    /**
     * Creates the instance lazily; the repeated null check inside the lock keeps two racing
     * threads from each making one.
     */
    public static ResultManager get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()", new Class[0],
                ResultManager.class);
        if (proxy.isSupported) {
            return (ResultManager) proxy.result;
        }
        if (instance == null) {
            synchronized (ResultManager.class) {
                if (instance == null) {
                    instance = new ResultManager();
                }
            }
        }
        return instance;
    }

    /**
     * One-shot slot: clear empties it after the first delivery, so a later result reaches it only
     * if setOnResultCallBack is called again.
     */
    private OnActivityResultListener callBack;

    public void setOnResultCallBack(OnActivityResultListener result) {
        this.callBack = result;
    }

    private IVerifyForm.OnVerifyResult onVerifyResult;

    public void setOnVerifyResult(IVerifyForm.OnVerifyResult result) {
        this.onVerifyResult = result;
    }

    /**
     * timeDelayed is in milliseconds and goes straight to Handler.postDelayed; with 0 the task
     * still runs later, on a following turn of the main loop, never inside this call.
     */
    public void onResult(int requestCode, int resultCode, Intent data, int timeDelayed) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data, Integer.valueOf(timeDelayed)}, this
                , changeQuickRedirect, false, "onResult(int,int,Intent,int)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class, Integer
                .TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.postTaskDelay(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override                
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Fields are read when the task runs, not when onResult is called, so a setter
                // called during the delay decides who receives the result.
                if (callBack != null) {
                    callBack.onActivityResult(requestCode, resultCode, data);
                }
                if (onVerifyResult != null) {
                    onVerifyResult.onVerifyResult(requestCode, resultCode, data);
                }
                // Clearing after delivery makes the callbacks one-shot: if two onResult calls are
                // pending, the first task delivers and clears, and the second finds both fields
                // null and delivers to nobody.
                clear();
            }
        }, timeDelayed);
    }

    /**
     * Same delivery as the four-argument overload but with a fixed delay of 500 ms.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false,
                "onResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.postTaskDelay(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override               
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onActivityResult(requestCode, resultCode, data);
                }
                if (onVerifyResult != null) {
                    onVerifyResult.onVerifyResult(requestCode, resultCode, data);
                }
                clear();
            }
        }, 500);
    }

    /**
     * Drops both references together, so the two callbacks are always reset as a pair.
     */
    private void clear() {
        callBack = null;
        onVerifyResult = null;
    }
}
