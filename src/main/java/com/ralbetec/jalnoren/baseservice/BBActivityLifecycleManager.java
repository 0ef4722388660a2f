/*
 * Singleton relay from the platform's activity lifecycle to module listeners. Once
 * registerLifecycle hands its single callbacks object to an Application, each of the seven
 * callbacks logs the activity class name and then passes the same arguments to the listeners kept
 * by the base manager, through forEachListener. Listeners join and leave through addListener and
 * removeListener, and no event reaches them until registerLifecycle has run.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * Description：ActivityLifecycleManager
 *
 */
public final class BBActivityLifecycleManager extends BaseModuleLifecycleManager<IBBActivityLifecycle> {

    /**
     * Created eagerly at class load; getInstance always returns this object, so every caller adds
     * listeners to, and is served from, the same instance.
     */
    private static final BBActivityLifecycleManager INSTANCE = new BBActivityLifecycleManager();

    /**
     * A single callbacks object kept in a field, so each registerLifecycle call hands the platform
     * this same instance.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // The null check only guards the log line, which would throw on getClass; a null
            // activity is still forwarded to the listeners below.
            if (activity != null) {
                LogUtil.printBorder().d(BBAppHelper.TAG, "onActivityCreated", activity.getClass().getName());
            }
            forEachListener(lifecycle -> {
                lifecycle.onActivityCreated(activity, bundle);
                // Each forwarding lambda returns false for every listener; what forEachListener
                // does with that value is set in the base class.
                return false;
            });
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity != null) {
                LogUtil.printBorder().d(BBAppHelper.TAG, "onActivityStarted", activity.getClass().getName());
            }
            forEachListener(lifecycle -> {
                lifecycle.onActivityStarted(activity);
                return false;
            });
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != null) {
                LogUtil.printBorder().d(BBAppHelper.TAG, "onActivityResumed", activity.getClass().getName());
            }
            forEachListener(lifecycle -> {
                lifecycle.onActivityResumed(activity);
                return false;
            });
        }

        @Override
		public void onActivityPaused(Activity activity) {
			if (activity != null) {
                LogUtil.printBorder().d(BBAppHelper.TAG, "onActivityPaused", activity.getClass().getName());
			}
			forEachListener(lifecycle -> {
				lifecycle.onActivityPaused(activity);
				return false;
			});
		}

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null) {
                LogUtil.printBorder().d(BBAppHelper.TAG, "onActivityStopped", activity.getClass().getName());
            }
            forEachListener(lifecycle -> {
                lifecycle.onActivityStopped(activity);
                return false;
            });
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity != null) {
                LogUtil.printBorder().d(BBAppHelper.TAG, "onActivityDestroyed", activity.getClass().getName());
            }
            forEachListener(lifecycle -> {
                lifecycle.onActivityDestroyed(activity);
                return false;
            });
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            if (activity != null) {
                // Unlike the other callbacks, this log line also includes the outgoing bundle.
                LogUtil.printBorder().d(BBAppHelper.TAG, "onActivitySaveInstanceState", activity.getClass().getName(), bundle);
            }
            forEachListener(lifecycle -> {
                lifecycle.onActivitySaveInstanceState(activity, bundle);
                return false;
            });
        }
    };

    public static BBActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void registerLifecycle(Application application) {
        // A null application is ignored, so no lifecycle events are delivered; repeated calls
        // register the same callbacks object again.
        if(application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void addListener(IBBActivityLifecycle listener) {
        super.addListener(listener);
    }

    @Override
    public void removeListener(IBBActivityLifecycle listener) {
        super.removeListener(listener);
    }

    @Override
    public boolean callbackOnNewThread() {
        return true;
    }
}
