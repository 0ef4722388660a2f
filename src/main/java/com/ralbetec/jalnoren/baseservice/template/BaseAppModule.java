/*
 * Provides empty defaults for activity results, home-page lifecycle and permission results so that
 * a module overrides only the callbacks it needs. Each home-page callback that takes an Activity
 * forwards to its deprecated no-argument variant, so overriding either form works. A subclass that
 * overrides the Activity form without calling super stops the no-argument form from running.
 * onHomePageShow reaches onHomePageFirstShow only on the first show.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

public abstract class BaseAppModule<T> extends BBAppModule<T> implements IBBActivityResult, IBBHomePageLifecycle, IBBActivityLifecycle, IRequestPermissionsResult {

    public BaseAppModule(Context context) {
        super(context);
    }

    /**
     * Empty default: a module that does not override this ignores every activity result.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onHomePageCreate(Activity homeActivity, Bundle savedInstanceState) {
        onHomePageCreate();
    }

    /**
     * @deprecated 不推荐使用
     */
    @Deprecated
    public void onHomePageCreate() {
    }

    @Override
    public void onHomePageStart(Activity homeActivity) {
        onHomePageStart();
    }

    /**
     * @deprecated 不推荐使用
     */
    @Deprecated
    public void onHomePageStart() {
    }

    @Override
    public void onHomePageResume(Activity homeActivity) {
        onHomePageResume();
    }

    /**
     * @deprecated 不推荐使用
     */
    @Deprecated
    public void onHomePageResume() {
    }

    @Override
    public void onHomePagePause(Activity homeActivity) {
        onHomePagePause();
    }

    /**
     * @deprecated 不推荐使用
     */
    @Deprecated
    public void onHomePagePause() {
    }

    @Override
    public void onHomePageStop(Activity homeActivity) {
        onHomePageStop();
    }

    /**
     * @deprecated 不推荐使用
     */
    @Deprecated
    public void onHomePageStop() {
    }

    @Override
    public void onHomePageDestroy(Activity homeActivity) {
        onHomePageDestroy();
    }

    /**
     * @deprecated 不推荐使用
     */
    @Deprecated
    public void onHomePageDestroy() {
    }

    /**
     * Only a true isFirstShow calls onHomePageFirstShow; every later show with false does nothing
     * here.
     */
    @Override
    public void onHomePageShow(boolean isFirstShow) {
        if (isFirstShow) {
            onHomePageFirstShow();
        }
    }

    /**
     * @deprecated 不推荐使用
     */
    @Override
    @Deprecated
    public void onHomePageFirstShow() {

    }

    /**
     * Empty default, so permission results are dropped unless a subclass overrides this.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
