/*
 * One indicator dot that switches between a small normal view and a wider checked view whose width
 * animates. setCheckedView(true) hides the normal view and grows the checked view from 28 to 38
 * units over 200 ms. setCheckedView(false) shows the normal view again, then shrinks and fades the
 * checked view. collapseSet is the state shared between the two paths, so an expand can cancel a
 * collapse that is still running. setIndex(0) anchors both views to the left instead of the right.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.membercenter.R;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * des   : 会员中心 PagerIndicatorItem
 */

public class PagerIndicatorItem extends RelativeLayout {
    /**
     * 改变提示
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 普通状态
     */
    private View normalView;

    /**
     * 选中状态
     */
    private View checkedView;

    /**
     * 普通状态尺寸
     */
    private int normalSize;

    /**
     * 选中状态尺寸
     */
    private int checkedSize;

    /**
     * 缩小动画
     */
    private AnimatorSet collapseSet;

    public PagerIndicatorItem(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, PagerIndicatorItem.changeQuickRedirect, false, "a()", new Class[0], void.class).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.member_layout_pager_indicator, this);

        normalView = findViewById(R.id.normal);
        checkedView = findViewById(R.id.checked);

        // With a unit size of 2, normalSize is 56 and checkedSize is 76 pixels; the int cast
        // truncates any fractional result.
        float unitSize = AutoLayout.getUnitSize();

        /**
         * 普通状态尺寸
         */
        normalSize = (int) (28 * unitSize);

        /**
         * 选中状态尺寸
         */
        checkedSize = (int) (38 * unitSize);
    }

    /**
     * 放大显示动画
     */
    private void expandAnimation() {
        if (PatchProxy.proxy(new Object[0], this, PagerIndicatorItem.changeQuickRedirect, false, "b()", new Class[0], void.class).isSupported) {
            return;
        }
        // Cancelling a running collapse first stops it from overwriting the width and alpha that
        // this expand sets.
        if (collapseSet != null) {
            collapseSet.cancel();
        }
        checkedView.setVisibility(VISIBLE);
        // Alpha is reset to 1 because a finished or cancelled collapse leaves the checked view
        // faded.
        checkedView.setAlpha(1);

        /**
         * 放大动画
         */
        ValueAnimator animator = ValueAnimator.ofInt(normalSize, checkedSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            /**
             * 改变提示
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "onAnimationUpdate(ValueAnimator)", new Class[]{ValueAnimator.class}, void.class).isSupported) {
                    return;
                }
                // ofInt delivers Integer values, so the cast unboxes them. Writing the width into
                // the existing params and calling requestLayout resizes the view on each frame; at
                // mid-time it is about 33 units wide.
                int width = (int) animation.getAnimatedValue();
                checkedView.getLayoutParams().width = width;
                checkedView.requestLayout();
            }
        });

        animator.setDuration(200);
        animator.start();
    }

    /**
     * 缩小动画
     */
    private void collapseAnimation() {
        if (PatchProxy.proxy(new Object[0], this, PagerIndicatorItem.changeQuickRedirect, false, "c()", new Class[0], void.class).isSupported) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // The set is stored before it starts so that a later expand can cancel it; each collapse
        // replaces the reference.
        collapseSet = set;

        /**
         * 宽度变化动画
         */
        ValueAnimator animator = ValueAnimator.ofInt(checkedSize, normalSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            /**
             * 改变提示
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "onAnimationUpdate(ValueAnimator)", new Class[]{ValueAnimator.class}, void.class).isSupported) {
                    return;
                }
                // Mirrors the expand listener, shrinking the width from checkedSize back to
                // normalSize.
                int width = (int) animation.getAnimatedValue();
                checkedView.getLayoutParams().width = width;
                checkedView.requestLayout();
            }
        });

        /**
         * 透明度变化动画
         */
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(checkedView, "alpha", 1, 0);
        // Width and fade run together for the 200 ms set by the AnimatorSet. The checked view ends
        // 28 units wide and fully transparent, but still VISIBLE.
        set.playTogether(animator, animator1);
        set.setDuration(200);
        set.start();
    }

    /**
     * 设置选中状态
     *
     * @param needAnimation 是否选中
     */
    public void setCheckedView(boolean needAnimation) {
        if (PatchProxy.proxy(new Object[]{new Byte(needAnimation ? (byte) 1 : (byte) 0)}, this, PagerIndicatorItem.changeQuickRedirect, false, "setCheckedView(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // A true argument means becoming checked. The normal view is hidden before the expand, so
        // only the checked view shows while it grows.
        if (needAnimation) {
            /**
             * 在动画之前设隐藏
             */
            normalView.setVisibility(INVISIBLE);
            expandAnimation();
        } else {
            /**
             * 在动画之前显示普通状态
             */
            normalView.setVisibility(VISIBLE);
            // Unchecking shows the normal view first, so it is visible while the checked view
            // shrinks and fades.
            collapseAnimation();
        }
    }

    /**
     * 设置index，调整对齐方式
     *
     * @param index
     */
    public void setIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, PagerIndicatorItem.changeQuickRedirect, false, "setIndex(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        /**
         * 如果是第一个view，改为左对齐
         */
        if (index == 0) {
            // Both views swap right alignment for left, so the first dot's checked view widens
            // toward the right. Any other index keeps the layout's own rules.
            RelativeLayout.LayoutParams checkedParams = (RelativeLayout.LayoutParams) checkedView.getLayoutParams();
            checkedParams.removeRule(ALIGN_PARENT_RIGHT);
            checkedParams.addRule(ALIGN_PARENT_LEFT);

            RelativeLayout.LayoutParams normalParams = (RelativeLayout.LayoutParams) normalView.getLayoutParams();
            normalParams.removeRule(ALIGN_PARENT_RIGHT);
            normalParams.addRule(ALIGN_PARENT_LEFT);

            // requestLayout applies the changed rules, since the params were edited in place.
            requestLayout();
        }
    }
}
