/*
 * Decides whether an activity name refers to the app's current main activity.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 页面判断
 */
public class ActivityPageUtil {
    /**
     * 该页面名（类名或简单类名）是否是主界面（游戏所在页面）
     */
    public static boolean isMainAct(String activityName) {
        if (TextUtils.isEmpty(activityName) || App.get().mainActivity == null) {
            return false;
        }
        Class<?> main = App.get().mainActivity.getClass();
        // Both names match. For an activity class a.b.MainActivity, either "a.b.MainActivity" or
        // "MainActivity" returns true.
        return activityName.equals(main.getName()) || activityName.equals(main.getSimpleName());
    }
}
