/*
 * Treats a null activity the same as one that is finishing or destroyed.
 */
package com.jalnoren.utils;

import android.app.Activity;

/**
 * Activity 状态
 */
public class ActivityUtil {
    /**
     * Activity 为空、正在结束或已销毁
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
