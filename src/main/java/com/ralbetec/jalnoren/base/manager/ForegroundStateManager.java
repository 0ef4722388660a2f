/*
 * Keeps listeners for foreground changes and notifies them in registration order.
 * AppForegroundHelper calls both notify methods, process first, when its flag flips. The
 * copy-on-write list lets a listener add or remove listeners during a notification without
 * disturbing the loop in progress.
 */
package com.ralbetec.jalnoren.base.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when this process, and the app, come to the foreground or leave it
 * (ProcessForegroundHelper reports the changes).
 */
public class ForegroundStateManager {
    private static final ForegroundStateManager INSTANCE = new ForegroundStateManager();
    private final List<ForegroundStateChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static ForegroundStateManager getInstance() {
        return INSTANCE;
    }

    public void addForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        // Null and duplicates are dropped, so a listener added twice is still notified once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        listeners.remove(listener);
    }

    void notifyProcessForegroundStateChange(boolean foreground) {
        for (ForegroundStateChangeListener listener : listeners) {
            listener.onProcessForegroundStateChange(foreground);
        }
    }

    void notifyAppForegroundStateChange(boolean foreground) {
        for (ForegroundStateChangeListener listener : listeners) {
            listener.onAppForegroundStateChange(foreground);
        }
    }

    public interface ForegroundStateChangeListener {
        void onProcessForegroundStateChange(boolean isForeground);

        void onAppForegroundStateChange(boolean isForeground);
    }
}
