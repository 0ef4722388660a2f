/*
 * Forwards each lifecycle callback of a landscape game home-page activity to the shared
 * BBHomePageLifecycleManager and keeps the activity registered in HomePageShowManager under its
 * class name from onCreate until onDestroy. The home-page-shown event is not tied to resume here.
 * Instead an EngineListener fires it when the engine reports game start, unless a subclass returns
 * false from autoDispatchHomePageShowEvent. A released back key is handed to the lifecycle
 * manager, and its answer becomes the interception result.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

/**
 * 游戏横屏幕首页Activity基类
 */
public abstract class BaseGameMainActivity extends BaseGameActivity implements OnHomePageShowListener {
    /**
     * Set only when autoDispatchHomePageShowEvent is true and stays null otherwise; it is kept so
     * onDestroy can remove the same instance it added.
     */
    private EngineListener gameStartListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is keyed by class name, and onDestroy clears the same key by storing null.
        HomePageShowManager.setHomePage(getClass().getName(), this);
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);
        // The hook is read once, at creation, so changing its answer later has no effect on this
        // instance.
        if (autoDispatchHomePageShowEvent()) {
            gameStartListener = new EngineListener() {
                @Override
                public void onGameStart() {
                    // The show event follows each game start reported by the engine, not onResume,
                    // so returning to the foreground alone does not fire it.
                    HomePageShowManager.onHomePageShow(BaseGameMainActivity.this);
                }
            };
            EngineManager.addListener(gameStartListener);
        }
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
        // Listeners are detached before super.onDestroy, the reverse of onCreate, where super runs
        // first.
        BBHomePageLifecycleManager.getInstance().onHomePageDestroy(this);
        HomePageShowManager.setHomePage(getClass().getName(), null);
        // Unregisters the listener so the engine stops calling into a destroyed activity; the
        // field is null when auto dispatch was off.
        EngineManager.removeListener(gameStartListener);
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
        // Only the ACTION_UP of the back key is routed, so the matching ACTION_DOWN and all other
        // keys return false.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return BBHomePageLifecycleManager.getInstance().onHomePageBackPressed();
        }
        return false;
    }

    /**
     * Default true; an override returning false means no engine listener is registered and this
     * class never calls onHomePageShow itself.
     */
    public boolean autoDispatchHomePageShowEvent() {
        return true;
    }
}
