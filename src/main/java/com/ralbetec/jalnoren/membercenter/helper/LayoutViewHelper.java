/*
 * Static view utilities for the member center. Screen sides are read once from the real display
 * metrics and cached in two static fields. Views are sized either in layout units through
 * LayoutUtil.getUnitSize or in raw pixels. A click debounce shares one timestamp across all views.
 * The class also builds rounded backgrounds, switches off RecyclerView item animations, tests
 * whether a view is clipped and gets error and loading layouts by handing the container to
 * MemberCenterDelegate. The only shared state is the cached sides and the last click time, so the
 * methods can be called in any order.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseErrorLayout;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseLoading;
import com.superdo.magina.autolayout.util.LayoutUtil;

public class LayoutViewHelper {

    /**
     * Both sides stay 0 until initScreenSize runs. The getters treat a zero sum as not yet read,
     * so after the first read the values are kept for the life of the process.
     */
    private static int shorterSide;
    private static int longerSide;
    public static int defaultUnitValue = 50;
    public static int baseUnit;

    public static int getLongerSide() {
        if (shorterSide + longerSide == 0) {
            initScreenSize();
        }
        return longerSide;
    }


    public static int getShorterSide() {
        if (shorterSide + longerSide == 0) {
            initScreenSize();
        }
        return shorterSide;
    }

    private static void initScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) BBHelper.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics gives the full display size, including areas covered by system bars, so
        // the sides describe the whole panel in pixels rather than the app window.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        longerSide = metrics.heightPixels;
        shorterSide = metrics.widthPixels;
        // Width and height follow the current rotation, so the swap is what makes longerSide the
        // larger value. For example, a 2400x1080 landscape read becomes longerSide 2400 and
        // shorterSide 1080.
        if (longerSide < shorterSide) {
            int temp = longerSide;
            longerSide = shorterSide;
            shorterSide = temp;
        }
    }

    /**
     * 生成带圆角的背景图形
     */
    public static Drawable createRoundedDrawable(int rectColor,float topLeftRadius,float topRightRadius,float bottomRightRadius,float bottomLeftRadius){
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(rectColor);
        // GradientDrawable takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each radius is repeated to give circular
        // corners.
        bg.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        return bg;
    }

    public static BaseErrorLayout getErrorLayout(ViewGroup layout) {
        return MemberCenterDelegate.bindErrorLayout(layout);
    }

    public static BaseLoading getLoadingLayout(ViewGroup layout) {
        return MemberCenterDelegate.bindLoadingLayout(layout);
    }
    /**
     * Sizes and spacing are given in layout units, converted through LayoutUtil.getUnitSize and
     * truncated to int. A width or height of 0 keeps the existing value, or WRAP_CONTENT when new
     * params are created, so an exact 0 can't be set here. A null margin or padding leaves that
     * spacing untouched.
     */
    public static void applyUnitLayout(View v, float width, float height, RectF margin, RectF padding) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != 0) {
            layoutParams.width = (int) LayoutUtil.getUnitSize(width);
        }
        if (height != 0) {
            layoutParams.height = (int) LayoutUtil.getUnitSize(height);
        }
        // Margins are applied only when the params support them, so plain LayoutParams from the
        // parent ignore the margin argument.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams && margin != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins((int) LayoutUtil.getUnitSize(margin.left), (int) LayoutUtil.getUnitSize(margin.top),
                    (int) LayoutUtil.getUnitSize(margin.right), (int) LayoutUtil.getUnitSize(margin.bottom));
        }
        if (padding != null) {
            v.setPadding((int) LayoutUtil.getUnitSize(padding.left), (int) LayoutUtil.getUnitSize(padding.top),
                    (int) LayoutUtil.getUnitSize(padding.right), (int) LayoutUtil.getUnitSize(padding.bottom));
        }
        // The params are set back on the view so that it lays out again with the changed values,
        // including params created above.
        v.setLayoutParams(layoutParams);
    }

    /**
     * Zeroing every duration and turning off change animations makes item updates rebind in place
     * without a cross-fade. Animators that are not a SimpleItemAnimator are left as they are.
     */
    public static void disableItemAnimation(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator)animator).setAddDuration(0);
                ((SimpleItemAnimator)animator).setRemoveDuration(0);
                ((SimpleItemAnimator)animator).setMoveDuration(0);
                ((SimpleItemAnimator)animator).setChangeDuration(0);
                ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
            }
        }
    }

    /**
     * Follows the same rules as applyUnitLayout, but the values are raw pixels that are only cast
     * to int, so 12.7f becomes 12.
     */
    public static void applyPixelLayout(View v, float width, float height, RectF margin, RectF padding) {
        ViewGroup.LayoutParams lp;
        if (v.getLayoutParams() != null) {
            lp = v.getLayoutParams();
        } else {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != 0) {
            lp.width = (int) width;
        }
        if (height != 0) {
            lp.height = (int) height;
        }
        if (lp instanceof ViewGroup.MarginLayoutParams && margin != null) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins((int) margin.left, (int) margin.top,
                    (int) margin.right, (int) margin.bottom);
        }
        if (padding != null) {
            v.setPadding((int) padding.left, (int) padding.top, (int) padding.right, (int) padding.bottom);
        }
        v.setLayoutParams(lp);
    }

    /**
     * One timestamp is shared by every view, so a click on one view counts against a click on any
     * other.
     */
    private static long lastClickTime;

    public static boolean isFastClick(View view) {
        return isFastClick(view,1000);
    }

    /**
     * Returns true when less than delta ms have passed since the last accepted click, and only
     * accepted clicks move lastClickTime. With delta 1000 and clicks at t, t+400 and t+1200, the
     * second is rejected and the third is accepted because 1200 is at least 1000 past t. A zero or
     * negative gap counts as accepted.
     */
    public static boolean isFastClick(View view, long delta) {
        long time = System.currentTimeMillis();
        int id = view.getId();
        long timeSegment = time - lastClickTime;
        if (0 < timeSegment && timeSegment < delta) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断一个View是否被内容区或者上层的View裁剪过
     * @return 不可见或未完整显示时返回true
     */
    public static boolean isClipped(View v) {
        Rect rect = new Rect();
        boolean globalVisibility = v.getGlobalVisibleRect(rect);
        if (!globalVisibility) {
            return true;
        }
        // The visible rectangle excludes the parts cut off by ancestors, so any side shorter than
        // the measured size means the view is only partly shown.
        if (rect.width() < v.getMeasuredWidth() || rect.height() < v.getMeasuredHeight()) {
            return true;
        }
        return false;
    }
}
