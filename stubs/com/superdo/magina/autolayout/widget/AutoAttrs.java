// Stand-in for the outside autolayout library com.superdo.magina.autolayout (not served by any registry).
// What the Auto* widgets share: sizes written in "px" in a layout are design units (see AutoLayout)
// and become getUnitSize() times as many pixels; dp, sp, match_parent and wrap_content stay as they are.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Only attributes written in px are rescaled, each by AutoLayout.getUnitSize(): a 100px margin at
 * a unit size of 0.5 becomes 50 pixels. Any other unit, or an absent attribute, makes unitPx
 * return -1, which leaves the framework's value in place. A per-side margin or padding overrides
 * the all-sides value because it is applied after it.
 */
final class AutoAttrs {

    // obtainStyledAttributes wants the ids in ascending order
    private static final int[] LAYOUT = {
            android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom};
    private static final int[] VIEW = {
            android.R.attr.textSize, android.R.attr.padding, android.R.attr.paddingLeft,
            android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom};

    private AutoAttrs() {
    }

    /** The design-unit value of attribute index, in pixels; -1 when it is not given in px. */
    private static int unitPx(TypedArray array, int index) {
        TypedValue value = array.peekValue(index);
        if (value == null || value.type != TypedValue.TYPE_DIMENSION
                || (value.data & TypedValue.COMPLEX_UNIT_MASK) != TypedValue.COMPLEX_UNIT_PX) {
            return -1;
        }
        return (int) (TypedValue.complexToFloat(value.data) * AutoLayout.getUnitSize());
    }

    static <T extends ViewGroup.LayoutParams> T scaleLayoutParams(Context context, AttributeSet attrs, T params) {
        if (attrs == null || params == null) {
            return params;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, LAYOUT);
        try {
            int width = unitPx(array, 0);
            int height = unitPx(array, 1);
            if (width >= 0) params.width = width;
            if (height >= 0) params.height = height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                int all = unitPx(array, 2);
                if (all >= 0) {
                    margins.leftMargin = margins.topMargin = margins.rightMargin = margins.bottomMargin = all;
                }
                int left = unitPx(array, 3), top = unitPx(array, 4), right = unitPx(array, 5), bottom = unitPx(array, 6);
                if (left >= 0) margins.leftMargin = left;
                if (top >= 0) margins.topMargin = top;
                if (right >= 0) margins.rightMargin = right;
                if (bottom >= 0) margins.bottomMargin = bottom;
            }
        } finally {
            array.recycle();
        }
        return params;
    }

    static void scaleView(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, VIEW);
        try {
            int textSize = unitPx(array, 0);
            if (textSize >= 0 && view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            int all = unitPx(array, 1);
            int left = view.getPaddingLeft(), top = view.getPaddingTop(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
            if (all >= 0) {
                left = top = right = bottom = all;
            }
            int paddingLeft = unitPx(array, 2), paddingTop = unitPx(array, 3), paddingRight = unitPx(array, 4), paddingBottom = unitPx(array, 5);
            if (paddingLeft >= 0) left = paddingLeft;
            if (paddingTop >= 0) top = paddingTop;
            if (paddingRight >= 0) right = paddingRight;
            if (paddingBottom >= 0) bottom = paddingBottom;
            view.setPadding(left, top, right, bottom);
        } finally {
            array.recycle();
        }
    }
}
