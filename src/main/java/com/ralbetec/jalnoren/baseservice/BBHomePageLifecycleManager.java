/*
 * Fans home-page lifecycle events out to every registered IBBHomePageLifecycle listener through
 * the base class's listener loops. Each public method logs the event, then wraps the matching
 * listener call in an anonymous Callback and passes it to forEachListener, or to someListener for
 * back presses, where the listeners' boolean answers decide the result. Creation is the one event
 * that also does work itself: it refreshes the language and asks AppModuleManager to initialise
 * SDKs before any listener hears about it. One eagerly built instance holds the listener list, so
 * registration and dispatch go through getInstance.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.template.BaseLifecycleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;
import com.ralbetec.jalnoren.utils.LanguageUtil;

final public class BBHomePageLifecycleManager extends BaseModuleLifecycleManager<IBBHomePageLifecycle> {
    /**
     * Built when the class loads, so getInstance never returns null and every caller shares one
     * listener list.
     */
    private static BBHomePageLifecycleManager INSTANCE = new BBHomePageLifecycleManager();

    /**
     * 获取单例对象
     */
    public static BBHomePageLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Overrides the base class hook with true; the base class, not this one, decides how that flag
     * affects the dispatch of the callbacks below.
     */
    @Override
    public boolean callbackOnNewThread() {
        return true;
    }

    /**
     * 首页创建
     *
     * @param savedInstanceState Bundle
     */
    public void onHomePageCreate(final Activity activity, final Bundle savedInstanceState) {
        // Language refresh and SDK setup run before the loop, so by the time any listener's
        // onHomePageCreate runs, both have already been called.
        LanguageUtil.refreshLanguage();
        AppModuleManager.get().initSDK();
        LogUtil.printBorder().d("AppHelper", "onHomePageCreate");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePageCreate(activity, savedInstanceState);
                // Every forEachListener callback here returns false as its answer to the loop;
                // only the back-press method hands a listener's own boolean back instead.
                return false;
            }
        });
    }

    /**
     * 首页start
     */
    public void onHomePageStart(final Activity activity) {
        LogUtil.printBorder().d("AppHelper", "onHomePageStart");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePageStart(activity);
                return false;
            }
        });
    }

    /**
     * 首页onResume
     */
    public void onHomePageResume(final Activity activity) {
        LogUtil.printBorder().d("AppHelper", "onHomePageResume");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePageResume(activity);
                return false;
            }
        });
    }

    /**
     * 首页onPause
     */
    public void onHomePagePause(final Activity activity) {
        LogUtil.printBorder().d("AppHelper", "onHomePagePause");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePagePause(activity);
                return false;
            }
        });
    }

    /**
     * 首页stop
     */
    public void onHomePageStop(final Activity activity) {
        LogUtil.printBorder().d("AppHelper", "onHomePageStop");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePageStop(activity);
                return false;
            }
        });
    }

    /**
     * 首页destroy
     */
    public void onHomePageDestroy(final Activity activity) {
        LogUtil.printBorder().d("AppHelper", "onHomePageDestroy");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePageDestroy(activity);
                return false;
            }
        });
    }

    /**
     * 首页windows挂载完成
     */
    public void onHomePageAttachedToWindow() {
        LogUtil.printBorder().d("AppHelper", "onHomePageAttachedToWindow");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePageAttachedToWindow();
                return false;
            }
        });
    }

    /**
     * 首页windows已从窗口中分离
     */
    public void onHomePageDetachedFromWindow() {
        LogUtil.printBorder().d("AppHelper", "onHomePageDetachedFromWindow");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                item.onHomePageDetachedFromWindow();
                return false;
            }
        });
    }

    /**
     * 首页显示
     */
    public void onHomePageShow(final boolean isConfigChanged) {
        LogUtil.printBorder().d("AppHelper", "onHomePageFirstShow");
        forEachListener(new Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                // isConfigChanged is forwarded unchanged to each listener; this manager does not
                // read it itself.
                item.onHomePageShow(isConfigChanged);
                return false;
            }
        });
    }

    /**
     * 首页back
     *
     * @return 是否拦截back
     */
    public boolean onHomePageBackPressed() {
        LogUtil.printBorder().d("AppHelper", "onHomePageBackPressed");
        // Uses someListener rather than forEachListener because the result matters: each
        // listener's onHomePageBackPressed return value is handed to the loop, and the boolean
        // someListener derives from those answers becomes this method's result, telling the caller
        // whether back was intercepted.
        return someListener(new BaseLifecycleManager.Callback<IBBHomePageLifecycle>() {
            @Override
            public boolean onResult(IBBHomePageLifecycle item) {
                return item.onHomePageBackPressed();
            }
        });
    }
}
