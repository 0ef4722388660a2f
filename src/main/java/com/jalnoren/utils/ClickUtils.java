/*
 * Debounces clicks with one static timestamp and view identity that all callers share. A click is
 * a repeat only when it falls inside the interval after the last accepted click; the View forms
 * also need it to hit the same view.
 */
package com.jalnoren.utils;

import android.view.View;

/**
 * 防止快速重复点击
 */
public class ClickUtils {
    /** 两次点击的最小间隔（毫秒） */
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    /**
     * 距上一次点击不足 500 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A clock that moved backwards counts as a new click, so a changed system time cannot
        // block clicks.
        boolean fast = now - lastClickTime < MIN_INTERVAL && now >= lastClickTime;
        if (!fast) {
            lastClickTime = now;
        }
        lastViewId = View.NO_ID;
        return fast;
    }

    /**
     * 同一个 View 距上一次点击不足 500 毫秒时返回 true；点击另一个 View 不算重复
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, MIN_INTERVAL);
    }

    /**
     * 同一个 View 距上一次点击不足 intervalMillis 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick(View view, long intervalMillis) {
        int id = view == null ? View.NO_ID : System.identityHashCode(view);
        long now = System.currentTimeMillis();
        boolean fast = id == lastViewId && now - lastClickTime < intervalMillis && now >= lastClickTime;
        if (!fast) {
            lastClickTime = now;
            lastViewId = id;
        }
        return fast;
    }
}
