/*
 * Forwards each lifecycle callback of a home-page activity to the shared
 * BBHomePageLifecycleManager and keeps the activity registered in HomePageShowManager under its
 * class name from onCreate until onDestroy. The home-page-shown event is fired from every
 * onResume, so it repeats each time the page comes back to the foreground. A released back key is
 * delegated to the lifecycle manager for interception.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

/**
 * 首页Activity基类
 */
public abstract class BaseMainActivity extends BaseActivity implements OnHomePageShowListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered by class name; onDestroy clears the same key with null.
        HomePageShowManager.setHomePage(getClass().getName(), this);
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        BBHomePageLifecycleManager.getInstance().onHomePageStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BBHomePageLifecycleManager.getInstance().onHomePageResume(this);
        // Runs after the resume notification. For example, returning from another activity fires
        // the show event again.
        HomePageShowManager.onHomePageShow(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BBHomePageLifecycleManager.getInstance().onHomePagePause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BBHomePageLifecycleManager.getInstance().onHomePageStop(this);
    }

    @Override
    public void onDestroy() {
        // Detach happens before super.onDestroy, the reverse of the order used in onCreate.
        BBHomePageLifecycleManager.getInstance().onHomePageDestroy(this);
        HomePageShowManager.setHomePage(getClass().getName(), null);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BBHomePageLifecycleManager.getInstance().onHomePageAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BBHomePageLifecycleManager.getInstance().onHomePageDetachedFromWindow();
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only ACTION_UP of back is delegated; everything else, including the back ACTION_DOWN,
        // returns false.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return BBHomePageLifecycleManager.getInstance().onHomePageBackPressed();
        }
        return false;
    }
}
