// Stand-in for the outside autolayout library com.superdo.magina.autolayout (not served by any registry).
// Layouts are drawn on a 1920 x 1080 design (landscape; 1080 x 1920 portrait). One design unit is
// getUnitSize() screen pixels: the design is fitted into the screen, keeping its ratio.
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayout {

    public enum ScreenOrientation {
        LANDSCAPE, PORTRAIT
    }

    private static final float DESIGN_LONG_SIDE = 1920f;
    private static final float DESIGN_SHORT_SIDE = 1080f;

    private static ScreenOrientation screenOrientation = ScreenOrientation.LANDSCAPE;

    public static void setScreenOrientation(ScreenOrientation orientation) {
        if (orientation != null) {
            screenOrientation = orientation;
        }
    }

    /** Pixels per design unit. */
    public static float getUnitSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        float screenWidth = screenOrientation == ScreenOrientation.LANDSCAPE ? longSide : shortSide;
        float screenHeight = screenOrientation == ScreenOrientation.LANDSCAPE ? shortSide : longSide;
        float designWidth = screenOrientation == ScreenOrientation.LANDSCAPE ? DESIGN_LONG_SIDE : DESIGN_SHORT_SIDE;
        float designHeight = screenOrientation == ScreenOrientation.LANDSCAPE ? DESIGN_SHORT_SIDE : DESIGN_LONG_SIDE;
        return Math.min(screenWidth / designWidth, screenHeight / designHeight);
    }

    /** The phone's own width in pixels: its shorter side, whatever the current rotation. */
    public static int getPhoneWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Pixels per unit of a design drawn at another scale: scaleKey is that design's long side in
     * units ("3840" for a design drawn at twice the 1920 size gives half of getUnitSize()).
     */
    public static float getUnitSize(String scaleKey) {
        float designLongSide;
        try {
            designLongSide = Float.parseFloat(scaleKey);
        } catch (Exception e) {
            designLongSide = DESIGN_LONG_SIDE;
        }
        if (designLongSide <= 0) {
            designLongSide = DESIGN_LONG_SIDE;
        }
        return getUnitSize() * DESIGN_LONG_SIDE / designLongSide;
    }
}
