package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

/** dp to px with the screen's density. */
public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
