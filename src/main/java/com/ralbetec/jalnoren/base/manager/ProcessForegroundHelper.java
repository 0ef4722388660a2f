/*
 * Follows the activity lifecycle callbacks of the application given to init. From them it knows
 * whether any activity of this process is visible and which one is current. Each start or stop
 * recomputes foreground from startedCount and passes it to AppForegroundHelper, which forwards
 * only changes. The current activity is held weakly, so holding it does not keep a finished
 * activity alive.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks this process's activities: how many are started (foreground when more than 0) and the
 * last one resumed or created.
 */
public class ProcessForegroundHelper implements Application.ActivityLifecycleCallbacks {
    private static final ProcessForegroundHelper INSTANCE = new ProcessForegroundHelper();
    private int startedCount;
    private WeakReference<Activity> curActivity;
    private Application application;

    public static ProcessForegroundHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // A repeat init with the same application does nothing, and a new application replaces the
        // old registration, so callbacks are not counted twice.
        if (application == null || this.application == application) {
            return;
        }
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isProcessOnForeground() {
        return startedCount > 0;
    }

    public Activity getCurActivity() {
        return curActivity != null ? curActivity.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        curActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        AppForegroundHelper.getInstance().onProcessForegroundChanged(startedCount > 0);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        curActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop without a counted start, such as one for an activity started
        // before init, cannot make the count negative.
        if (startedCount > 0) {
            startedCount--;
        }
        AppForegroundHelper.getInstance().onProcessForegroundChanged(startedCount > 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the reference; destroying an older activity leaves it
        // alone.
        if (getCurActivity() == activity) {
            curActivity = null;
        }
    }
}
