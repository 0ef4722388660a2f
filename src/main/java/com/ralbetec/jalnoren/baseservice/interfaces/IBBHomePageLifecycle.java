package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * Home page (game host activity) lifecycle, relayed by BBHomePageLifecycleManager.
 */
public interface IBBHomePageLifecycle {
    void onHomePageCreate(Activity homeActivity, Bundle savedInstanceState);

    void onHomePageStart(Activity homeActivity);

    void onHomePageResume(Activity homeActivity);

    void onHomePagePause(Activity homeActivity);

    void onHomePageStop(Activity homeActivity);

    void onHomePageDestroy(Activity homeActivity);

    void onHomePageShow(boolean isFirstShow);

    void onHomePageFirstShow();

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
