/*
 * Singleton that fans out activity results to every registered IBBActivityResult listener, after
 * logging the activity class and both codes. Its caller supplies those results through
 * onActivityResult.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * Description：ActivityResultManager
 *
 */
public final class BBActivityResultManager extends BaseModuleLifecycleManager<IBBActivityResult> {

    private static final BBActivityResultManager INSTANCE = new BBActivityResultManager();

    public static BBActivityResultManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean callbackOnNewThread() {
        return true;
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity != null) {
            LogUtil.printBorder().d(BBAppHelper.TAG, "onActivityResult", activity.getClass().getName(), "requestCode = " + requestCode, "resultCode = " + resultCode);
        }
        // Any exception thrown out of forEachListener is printed and swallowed, including one a
        // listener throws while running there, so it does not propagate to the caller.
        try {
            forEachListener(listener -> {
                listener.onActivityResult(activity, requestCode, resultCode, data);
                return false;
            });
        }catch (Exception e){e.printStackTrace();}
    }
}
