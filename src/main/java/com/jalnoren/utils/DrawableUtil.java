/*
 * Builds a rectangle drawable filled with one color, with the same corner radius in pixels on all
 * four corners, for use as a background.
 */
package com.jalnoren.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的背景
 */
public class DrawableUtil {
    /**
     * 纯色圆角背景
     */
    public static Drawable getDefaultIconBg(int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
