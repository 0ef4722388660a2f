/*
 * Holds the app's foreground flag, which ProcessForegroundHelper updates on each activity start
 * and stop.
 */
package com.ralbetec.jalnoren.base.manager;

/**
 * Whether the app is in the foreground, as reported by this process's activity tracking
 * (ProcessForegroundHelper).
 */
public class AppForegroundHelper {
    private static final AppForegroundHelper INSTANCE = new AppForegroundHelper();
    private volatile boolean foreground;

    public static AppForegroundHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAppOnForeground() {
        return foreground;
    }

    void onProcessForegroundChanged(boolean foreground) {
        // Only real transitions reach listeners. Starting a second activity reports true again,
        // and that report is dropped here.
        boolean changed = this.foreground != foreground;
        this.foreground = foreground;
        if (changed) {
            ForegroundStateManager.getInstance().notifyProcessForegroundStateChange(foreground);
            ForegroundStateManager.getInstance().notifyAppForegroundStateChange(foreground);
        }
    }
}
