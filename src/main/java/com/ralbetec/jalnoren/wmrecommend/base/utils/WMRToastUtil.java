/*
 * Shows a short toast from any thread by posting it to the main looper. The one-argument form
 * takes its context from ContextHolder.getContext().
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.widget.Toast;

import app.recommend.sdk.internal.core.logic.ContextHolder;

public class WMRToastUtil {
    public static void showToast(String msg) {
        showToast(ContextHolder.getContext(), msg);
    }

    /**
     * Shown on the UI thread, so it may be called from any thread.
     */
    public static void showToast(final Context context, final String msg) {
        // With a null context the message is dropped here, before anything is posted to the UI
        // thread.
        if (context == null) return;
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                // The context's application context is used to build the toast, not the context
                // that was passed in.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
