/*
 * Converts dp to pixels with the given context's display density, and reports whether the app
 * context's current configuration is landscape.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 屏幕工具
 */
public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 当前是否横屏
     */
    public static boolean isOrientationLandscape() {
        return BBHelper.getAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
