/*
 * One-time payment setup for the app. It points LogUtil at pay_log.txt in the app files directory
 * and registers lifecycle callbacks, so a destroyed Activity drops its pending pay listener in
 * PayGlobalController.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用启动时：定下支付日志文件，并监听页面销毁，解除该页面上未完成支付的结果监听
 */
public class BayBusPayHelper {
    /**
     * Set once the callbacks are registered. Repeat calls return early under the class lock, so
     * the callbacks are not added twice.
     */
    private static boolean registered;

    public static synchronized void registerLifecycleCallbacks(Application application) {
        // A null application leaves registered false, so a later call with a real application
        // still registers.
        if (registered || application == null) {
            return;
        }
        registered = true;
        // Only sets the path; LogUtil writes to it only after setLogInFile(true).
        LogUtil.setLogFile(new java.io.File(application.getFilesDir(), "pay_log.txt"));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                PayGlobalController.getInstance().onActivityDestroyed(activity);
            }
        });
    }
}
