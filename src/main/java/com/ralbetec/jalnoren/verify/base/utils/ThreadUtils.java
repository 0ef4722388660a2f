/*
 * Runs Runnables on the main thread through a Handler bound to the main Looper. postTaskSafely
 * runs the task right away when already on the main thread, and postTaskDelay always posts it.
 */
package com.ralbetec.jalnoren.verify.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void postTaskSafely(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, "postTaskSafely(Runnable)", new Class[]{Runnable
                .class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares thread ids: on the main thread the task runs synchronously before this method
        // returns; on any other thread it is queued and runs later.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void postTaskDelay(Runnable runnable, int time) {
        if (PatchProxy.proxy(new Object[]{runnable, Integer.valueOf(time)}, null, changeQuickRedirect, true, "postTaskDelay(Runnable,int)",
                new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always posts, even from the main thread, so the task never runs inside this call; time
        // is a delay in milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) time);
    }
}
