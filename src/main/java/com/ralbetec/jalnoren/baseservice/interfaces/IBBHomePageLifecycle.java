/*
 * Callbacks for the home page activity. onHomePageCreate is the only method an implementer must
 * write; every other hook defaults to doing nothing. The back-press hook defaults to false, so the
 * press is left to the activity unless an implementer overrides it and returns true.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * Home page (game host activity) lifecycle, relayed by BBHomePageLifecycleManager.
 */
public interface IBBHomePageLifecycle {
    void onHomePageCreate(Activity homeActivity, Bundle savedInstanceState);

    default void onHomePageStart(Activity homeActivity) {
    }

    default void onHomePageResume(Activity homeActivity) {
    }

    default void onHomePagePause(Activity homeActivity) {
    }

    default void onHomePageStop(Activity homeActivity) {
    }

    default void onHomePageDestroy(Activity homeActivity) {
    }

    default void onHomePageShow(boolean isFirstShow) {
    }

    default void onHomePageFirstShow() {
    }

    default void onHomePageAttachedToWindow() {
    }

    default void onHomePageDetachedFromWindow() {
    }

    /**
     * @return true when the back press was consumed
     */
    default boolean onHomePageBackPressed() {
        return false;
    }
}
