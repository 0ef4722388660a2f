package com.ralbetec.jalnoren.ad.core.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The ad core's threads: the main thread for listener callbacks, one worker thread for loads,
 * tracking and timers (delayed tasks can be removed again).
 */
public class ThreadHelper {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static Handler work;

    private static synchronized Handler work() {
        if (work == null) {
            HandlerThread thread = new HandlerThread("JalnoRenAd_Work");
            thread.start();
            work = new Handler(thread.getLooper());
        }
        return work;
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void postUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }

    public static void postUiThread(Runnable runnable, long delayMs) {
        UI.postDelayed(runnable, delayMs);
    }

    public static void postWorkThread(Runnable runnable) {
        work().post(runnable);
    }

    public static void postWorkThread(Runnable runnable, long delayMs) {
        work().postDelayed(runnable, delayMs);
    }

    public static void postWorkHandleThread(Runnable runnable, long delayMs) {
        work().postDelayed(runnable, delayMs);
    }

    public static void removeWorkHandleThread(Runnable runnable) {
        work().removeCallbacks(runnable);
    }

    public static void removeUiThread(Runnable runnable) {
        UI.removeCallbacks(runnable);
    }
}
