package com.jalnoren.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * UI-thread helpers and the default splash view.
 */
public class UIUtil {
    /**
     * Tag of the default splash view, so it can be found and removed again.
     */
    public static final String SPLASH_VIEW_TAG = "default_splash_view";

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(safe(runnable), delayMillis);
    }

    /**
     * Posts to the UI thread; an exception thrown by the task is caught and printed.
     */
    public static void postTaskSafely(Runnable runnable) {
        HandlerUtil.post(safe(runnable));
    }

    private static Runnable safe(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Covers the activity with the default splash view (the app name on a plain background).
     */
    public static void addSplashView(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(SPLASH_VIEW_TAG) != null) {
            return;
        }
        FrameLayout splash = new FrameLayout(activity);
        splash.setTag(SPLASH_VIEW_TAG);
        splash.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(activity);
        name.setText(R.string.app_name);
        name.setTextColor(Color.BLACK);
        name.setTextSize(28);
        splash.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the default splash view from the activity, if it has one.
     */
    public static void removeSplashView(Activity activity) {
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        View splash = content == null ? null : content.findViewWithTag(SPLASH_VIEW_TAG);
        if (splash != null && splash.getParent() instanceof ViewGroup) {
            ((ViewGroup) splash.getParent()).removeView(splash);
        }
    }
}
