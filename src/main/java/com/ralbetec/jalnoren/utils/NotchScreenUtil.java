package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Notch (display cutout) handling: lets the window draw into the cutout area and measures the
 * cutout height, remembered per process.
 */
public class NotchScreenUtil {
    private static int notchSize = -1;

    /**
     * Lets the activity's window use the cutout area (API 28+).
     */
    public static void openNotchSupport(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cutout from the attached window and remembers its size.
     */
    public static void updateCutModeHeight(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout == null) {
                notchSize = 0;
            } else {
                notchSize = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                        Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cutout size in pixels; 0 when there is none or it has not been measured yet.
     */
    public static int getNotchSize(Context context) {
        return Math.max(notchSize, 0);
    }

    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /** The cutout size in layout units (see AutoLayout). */
    public static int getNotchUnitSize(Context context) {
        return (int) (getNotchSize(context) / com.superdo.magina.autolayout.AutoLayout.getUnitSize());
    }
}
