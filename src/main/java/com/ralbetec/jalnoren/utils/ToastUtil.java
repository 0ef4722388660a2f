/*
 * Every public method funnels into show. It drops empty text or a missing app context, then builds
 * the toast task. It runs the task at once on the main thread, or posts it to the main looper from
 * any other thread.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Toasts on the main thread with the app context, from any thread. Empty text shows nothing.
 */
public class ToastUtil {
    /**
     * Handler on the main looper, shared by all calls, for toasts requested off the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text) || BBHelper.getAppContext() == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BBHelper.getAppContext(), text, duration).show();
            }
        };
        // Comparing loopers avoids a needless post when the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(int resId) {
        show(BBHelper.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(int resId) {
        show(BBHelper.getAppContext().getString(resId), Toast.LENGTH_LONG);
    }
}
