package com.ralbetec.jalnoren.ad.core.internal.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes a burst of calls with the same key to the callback once: the call runs after the
 * interval, and further calls with that key inside the interval are dropped. terminate() drops
 * everything still pending.
 */
public class Debouncer<T> {
    public interface Callback<T> {
        void call(T key);
    }

    private final Callback<T> callback;
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<T, Runnable> pending = new HashMap<>();
    private boolean terminated;

    public Debouncer(Callback<T> callback, long intervalMs) {
        this.callback = callback;
        this.intervalMs = intervalMs;
    }

    public synchronized void call(final T key) {
        if (terminated || pending.containsKey(key)) {
            return;
        }
        Runnable task = () -> {
            synchronized (Debouncer.this) {
                pending.remove(key);
                if (terminated) {
                    return;
                }
            }
            callback.call(key);
        };
        pending.put(key, task);
        handler.postDelayed(task, intervalMs);
    }

    public synchronized void terminate() {
        terminated = true;
        for (Runnable task : pending.values()) {
            handler.removeCallbacks(task);
        }
        pending.clear();
    }
}
