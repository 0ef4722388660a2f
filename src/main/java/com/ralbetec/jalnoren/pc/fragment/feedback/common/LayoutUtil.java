/*
 * Sets view sizes, margins, padding and text sizes from values given in AutoLayout units,
 * converting them to pixels by multiplying by AutoLayout.getUnitSize() and truncating to int. Each
 * container type has its own apply method. It reuses the view's existing layout params, or creates
 * zero-sized ones, casts them to that container's params class and writes them back with
 * setLayoutParams. The size and margin helpers are shortcuts that pass zeros for the values they
 * leave out. The text helpers look up sizes by resource id through the AutoLayout LayoutUtil of
 * the same simple name.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.superdo.magina.autolayout.AutoLayout;

@Deprecated
public class LayoutUtil {

    public static void setViewSize(View view, float width, float height) {
        applyFrameLayoutParams(view, width, height, 0, 0, 0, 0);
    }

    public static void setViewMargins(View view, float left, float top, float right, float bottom) {
        applyFrameLayoutParams(view, 0, 0, left, top, right, bottom);
    }

    /**
     * Existing params must be FrameLayout.LayoutParams or a subclass, or the cast throws
     * ClassCastException. A width or height of 0 leaves that dimension as it was, so 0 cannot set
     * a zero size. Margins are always overwritten, so setViewSize also resets all four margins to
     * 0. Example: width 100 at unit size 1.5 gives params.width 150.
     */
    public static void applyFrameLayoutParams(View view, float width, float height, float left, float top, float right, float bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FrameLayout.LayoutParams params = layoutParams != null ? (FrameLayout.LayoutParams) layoutParams : new FrameLayout.LayoutParams(0, 0);
        float unitSize = AutoLayout.getUnitSize();
        if (width != 0) params.width = (int) (width * unitSize);
        if (height != 0) params.height = (int) (height * unitSize);
        params.setMargins((int) (left * unitSize), (int) (top * unitSize), (int) (right * unitSize), (int) (bottom * unitSize));
        view.setLayoutParams(params);
    }

    public static void setTextSizeUnit(TextView textView, int unitSizeId) {
        // COMPLEX_UNIT_PX applies the looked-up value as pixels, with no further density or font
        // scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(unitSizeId));
    }

    public static void setTextSizeAndSpacing(TextView textView, int unitSizeId, int unitSpacingId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(unitSizeId));
        // An id of 0 skips spacing, which is how setTextSize leaves the line spacing as it was;
        // the value is added as extra spacing with multiplier 1.
        if (unitSpacingId != 0) {
            textView.setLineSpacing(com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(unitSpacingId), 1);
        }
    }

    public static void setRelativeViewSize(View view, float width, float height) {
        applyRelativeLayoutParams(view, width, height, 0, 0, 0, 0);
    }

    public static void setViewPadding(View view, float left, float top, float right, float bottom) {
        float unitSize = AutoLayout.getUnitSize();
        view.setPadding((int) (left * unitSize), (int) (top * unitSize), (int) (right * unitSize), (int) (bottom * unitSize));
    }

    /**
     * Same rules as applyFrameLayoutParams, but existing params must be LinearLayout.LayoutParams.
     */
    public static void applyLinearLayoutParams(View view, float width, float height, float left, float top, float right, float bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LinearLayout.LayoutParams params = layoutParams != null ? (LinearLayout.LayoutParams) layoutParams : new LinearLayout.LayoutParams(0, 0);
        float unitSize = AutoLayout.getUnitSize();
        if (width != 0) params.width = (int) (width * unitSize);
        if (height != 0) params.height = (int) (height * unitSize);
        params.setMargins((int) (left * unitSize), (int) (top * unitSize), (int) (right * unitSize), (int) (bottom * unitSize));
        view.setLayoutParams(params);
    }

    public static void setLinearViewSize(View view, float width, float height) {
        applyLinearLayoutParams(view, width, height, 0, 0, 0, 0);
    }

    public static void setLinearViewMargins(View view, float left, float top, float right, float bottom) {
        applyLinearLayoutParams(view, 0, 0, left, top, right, bottom);
    }

    /**
     * Same rules, for items of a RecyclerView laid out by GridLayoutManager; existing params must
     * be GridLayoutManager.LayoutParams.
     */
    public static void applyGridLayoutParams(View view, float width, float height, float left, float top, float right, float bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        GridLayoutManager.LayoutParams params = layoutParams != null ? (GridLayoutManager.LayoutParams) layoutParams : new GridLayoutManager.LayoutParams(0, 0);
        float unitSize = AutoLayout.getUnitSize();
        if (width != 0) params.width = (int) (width * unitSize);
        if (height != 0) params.height = (int) (height * unitSize);
        params.setMargins((int) (left * unitSize), (int) (top * unitSize), (int) (right * unitSize), (int) (bottom * unitSize));
        view.setLayoutParams(params);
    }

    public static void setTextSize(TextView textView, int textSizeId) {
        setTextSizeAndSpacing(textView, textSizeId, 0);
    }

    public static void setRelativeViewMargins(View view, float left, float top, float right, float bottom) {
        applyRelativeLayoutParams(view, 0, 0, left, top, right, bottom);
    }

    /**
     * Same rules; existing params must be RelativeLayout.LayoutParams, and any layout rules
     * already on them are kept because the object is reused.
     */
    public static void applyRelativeLayoutParams(View view, float width, float height, float left, float top, float right, float bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        RelativeLayout.LayoutParams params = layoutParams != null ? (RelativeLayout.LayoutParams) layoutParams : new RelativeLayout.LayoutParams(0, 0);
        float unitSize = AutoLayout.getUnitSize();
        if (width != 0) params.width = (int) (width * unitSize);
        if (height != 0) params.height = (int) (height * unitSize);
        params.setMargins((int) (left * unitSize), (int) (top * unitSize), (int) (right * unitSize), (int) (bottom * unitSize));
        view.setLayoutParams(params);
    }

}
