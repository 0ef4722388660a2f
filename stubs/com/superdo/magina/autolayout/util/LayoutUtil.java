// Stand-in for the outside autolayout library com.superdo.magina.autolayout (not served by any registry).
// Sizes given here are design units; they are turned into pixels with AutoLayout.getUnitSize().
// A width or height of 0 leaves the view's current value.
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public class LayoutUtil {

    public static float getUnitSize(float unit) {
        return unit * AutoLayout.getUnitSize();
    }

    public static float getUnitSize(int unit) {
        return unit * AutoLayout.getUnitSize();
    }

    public static int unit2Px(float unit) {
        return (int) getUnitSize(unit);
    }

    public static int float2Int(float value) {
        return Math.round(value);
    }

    public static void adapterTextSize(TextView textView, int unitSize) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(unitSize));
    }

    public static void setViewPadding(View view, float left, float top, float right, float bottom) {
        if (view == null) {
            return;
        }
        view.setPadding(unit2Px(left), unit2Px(top), unit2Px(right), unit2Px(bottom));
    }

    /** Size of a child of a RelativeLayout. */
    public static void adapterView4RL(View view, float width, float height) {
        adapt(view, width, height, null, true);
    }

    /** Size and margins of a child of a RelativeLayout. */
    public static void adapterView4RL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapt(view, width, height, new float[]{left, top, right, bottom}, true);
    }

    /** Same, for Kotlin callers that mix Int and Float units. */
    public static void adapterView4RL(View view, Number width, Number height, Number left, Number top, Number right, Number bottom) {
        adapterView4RL(view, width.floatValue(), height.floatValue(), left.floatValue(), top.floatValue(), right.floatValue(), bottom.floatValue());
    }

    /** Size of a child of a LinearLayout. */
    public static void adapterView4LL(View view, float width, float height) {
        adapt(view, width, height, null, false);
    }

    /** Size and margins of a child of a LinearLayout. */
    public static void adapterView4LL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapt(view, width, height, new float[]{left, top, right, bottom}, false);
    }

    /** Same, for Kotlin callers that mix Int and Float units. */
    public static void adapterView4LL(View view, Number width, Number height, Number left, Number top, Number right, Number bottom) {
        adapterView4LL(view, width.floatValue(), height.floatValue(), left.floatValue(), top.floatValue(), right.floatValue(), bottom.floatValue());
    }

    private static void adapt(View view, float width, float height, float[] margins, boolean relative) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = relative ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != 0) {
            params.width = unit2Px(width);
        }
        if (height != 0) {
            params.height = unit2Px(height);
        }
        if (margins != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(unit2Px(margins[0]), unit2Px(margins[1]), unit2Px(margins[2]), unit2Px(margins[3]));
        }
        view.setLayoutParams(params);
    }
}
