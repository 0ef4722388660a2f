/*
 * Callbacks for the lifecycle events of each activity. Every method has an empty default body, so
 * an implementer overrides only the events it needs and the rest do nothing.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle of every activity of the app, relayed by BBActivityLifecycleManager.
 */
public interface IBBActivityLifecycle {
    default void onActivityCreated(Activity activity, Bundle bundle) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }

    default void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
