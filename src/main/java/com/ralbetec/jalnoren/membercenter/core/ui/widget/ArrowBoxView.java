/*
 * Shows a looping hint of three arrows sliding downward inside a box that fades in and out, and
 * hides that hint once the page scrolls. bindView finds the box and the arrows under the given
 * root, then builds one AnimatorSet, starts it and keeps it in a field. Because the field is kept,
 * a second bind does not start a second set. onScroll later hides the box and cancels that same
 * set. adjustLayout only positions the box, so it has an effect only after bindView has found it.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.main.widget.BaseWidget2;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * des   : 会员中心 ArrowBoxView 箭头盒子动画
 */

public class ArrowBoxView extends BaseWidget2<View> {
    /**
     * 改变提示
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 背景
     */
    private LinearLayout arrowBox;

    /**
     * 背景动画
     */
    private AnimatorSet animatorSet;

    @Override
    public void onScroll(int scrollY) {
        // When a hot patch is registered in changeQuickRedirect and reports isSupported, the
        // patched version runs in place of this whole method; the same guard opens the other
        // methods below.
        if (PatchProxy.proxy(new Object[]{new Integer(scrollY)}, this, ArrowBoxView.changeQuickRedirect, false, "a(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.onScroll(scrollY);
        // Any scroll position above zero hides the hint. Nothing in this class makes it visible
        // again, because bindView returns early once animatorSet exists. The null check covers a
        // scroll that arrives before bindView has found the box.
        if (scrollY > 0 && arrowBox != null) {
            arrowBox.setVisibility(View.GONE);
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    public void adjustLayout(final int leftMargin, final int topMargin, final int screenWidth, final int statusBarHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftMargin), new Integer(topMargin), new Integer(screenWidth), new Integer(statusBarHeight)}, this, ArrowBoxView.changeQuickRedirect, false, "a(int,int,int,int)", new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        /**
         * 调整箭头盒子布局
         */
        if (arrowBox == null) {
            return;
        }
        // The status bar height plus 50 goes into the sixth argument, next to the caller's left
        // and top margins.
        LayoutUtil.adapterView4RL(arrowBox, 0, 0, leftMargin, topMargin, statusBarHeight + 50, 0);
    }

    @Override
    public void bindView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, ArrowBoxView.changeQuickRedirect, false, "c(View)", new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        arrowBox = (LinearLayout) rootView.findViewById(R.id.arrow_box);
        /**
         * 如果箭头盒子已经被移除
         */
        if (arrowBox == null) {
            return;
        }
        /**
         * 如果已经启动动作
         */
        if (animatorSet != null) {
            // A non-null set means the animation is already running, so repeated binds neither
            // rebuild it nor restart it.
            return;
        }
        arrowBox.setVisibility(View.VISIBLE);

        animatorSet = new AnimatorSet();
        float unitSize = AutoLayout.getUnitSize();
        // deltaY is 30 layout units. With a unit size of 2 it is 60 pixels, so the three arrows
        // travel 240, 180 and 120 pixels.
        float deltaY = 30 * unitSize;
        View arrow1 = rootView.findViewById(R.id.arrow_1);
        View arrow2 = rootView.findViewById(R.id.arrow_2);
        View arrow3 = rootView.findViewById(R.id.arrow_3);

        /**
         * 第一个箭头动画
         */
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(arrow1, "translationY", 0, 4f * deltaY);
        // Arrow 1 travels 4×deltaY, arrow 2 3× and arrow 3 2×, all in the same 1200 ms, so they
        // move at different speeds and spread apart as they fall.
        animator1.setDuration(1200);
        animator1.setRepeatMode(ValueAnimator.RESTART);
        animator1.setRepeatCount(ValueAnimator.INFINITE);

        /**
         * 第二个箭头动画
         */
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(arrow2, "translationY", 0, 3f * deltaY);
        animator2.setDuration(1200);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        animator2.setRepeatCount(ValueAnimator.INFINITE);

        /**
         * 第三个箭头动画
         */
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(arrow3, "translationY", 0, 2f * deltaY);
        animator3.setDuration(1200);
        animator3.setRepeatMode(ValueAnimator.RESTART);
        animator3.setRepeatCount(ValueAnimator.INFINITE);

        /**
         * 背景显示动画
         */
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(arrowBox, "alpha", 0, 1f, 1f, 1f, 0);
        animator4.setDuration(1200);
        animator4.setRepeatMode(ValueAnimator.RESTART);
        animator4.setRepeatCount(ValueAnimator.INFINITE);

        // All four animators share 1200 ms and an infinite restart, so they loop in lockstep. The
        // alpha keyframes 0,1,1,1,0 are spread evenly over the cycle: the box fades in over the
        // first 300 ms, stays opaque for 600 ms, and fades out while the arrows reach their lowest
        // point.
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.start();
    }

    @Override
    public void refresh() {
    }

    @Override
    public int getLayoutId() {
        return R.id.arrow_box;
    }
}
