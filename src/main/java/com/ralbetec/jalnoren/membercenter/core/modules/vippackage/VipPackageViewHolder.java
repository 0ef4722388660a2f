/*
 * Holds the views of one package card, looked up by id in bindViews, and drives two effects on
 * them: showing the countdown layout and a looping pulse on the pay label. The pulse scales
 * payText between 1 and 0.9 on both axes. Its AnimatorSet is built on the first start and reused
 * after that, and stopPayAnimation cancels it and restores the normal scale.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.vippackage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.CountdownBgRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 套餐ViewHolder
 * <p>
 */
public class VipPackageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hides the superclass itemView field; bindViews assigns it, and showCountdown and every
     * lookup read this copy.
     */
    public View itemView;
    public AutoRelativeLayout parentLayout;
    public ViewGroup contentLayout;
    public ViewGroup contentTopLayout;
    public AutoTextView titleText;
    public AutoTextView priceUnitText;
    public AutoTextView priceText;
    public AutoTextView originalPriceText;
    public TextView couponPriceTagText;
    public AutoTextView activityText;
    public AutoTextView payText;
    public AutoTextView recommendText;
    public CountdownBgRelativeLayout countdownLayout;
    public View bgView;
    public View topSelectClickView;
    public View bottomPayClickView;

    public AnimatorSet payAnimatorSet;
    public ImageView vipHintImage;

    public VipPackageViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void showCountdown() {
        LogUtil.i("【用户分群套餐】", "showCountdownUI");
        countdownLayout.bindViews(itemView, true);
    }

    /**
     * All lookups go through this.itemView, so a second call with another view repoints every
     * field; an id missing from that layout leaves its field null.
     */
    public void bindViews(View view) {
        this.itemView = view;

        parentLayout = itemView.findViewById(R.id.parentRl);
        contentLayout = itemView.findViewById(R.id.contentLl);
        contentTopLayout = itemView.findViewById(R.id.contentTopLl);
        titleText = itemView.findViewById(R.id.tvTitle);
        priceUnitText = itemView.findViewById(R.id.tvPriceUnit);
        priceText = itemView.findViewById(R.id.tvPrice);
        originalPriceText = itemView.findViewById(R.id.tvOriginalPrice);
        activityText = itemView.findViewById(R.id.activityTextTv);
        payText = itemView.findViewById(R.id.tvPay);
        recommendText = itemView.findViewById(R.id.tvRecommend);
        countdownLayout = itemView.findViewById(R.id.rlCountdown);
        bgView = itemView.findViewById(R.id.bgView);
        topSelectClickView = itemView.findViewById(R.id.topSelectClickView);
        bottomPayClickView = itemView.findViewById(R.id.bottomPayClickView);
        couponPriceTagText = itemView.findViewById(R.id.hasCouponPriceTagTv);

        vipHintImage = itemView.findViewById(R.id.vipHintIv);
    }

    public void startPayAnimation() {
        // Built only once, so later calls restart the same set instead of stacking new animators
        // on payText.
        if (payAnimatorSet == null) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(payText, "scaleX", 1f, 0.90f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(payText, "scaleY", 1f, 0.90f);
            // -1 is ValueAnimator.INFINITE. With REVERSE, one pass goes from 1 to 0.9 in 500 ms
            // and the next goes back to 1, repeating until cancelled.
            anim1.setRepeatCount(-1);
            anim2.setRepeatCount(-1);
            anim1.setRepeatMode(ValueAnimator.REVERSE);
            anim2.setRepeatMode(ValueAnimator.REVERSE);
            animatorSet.playTogether(anim1, anim2);
            // A duration set on the AnimatorSet overrides the durations of both child animators.
            animatorSet.setDuration(500);
            payAnimatorSet = animatorSet;
        }
        payAnimatorSet.start();
    }

    public void stopPayAnimation() {
        if (payAnimatorSet != null) {
            payAnimatorSet.cancel();
            // cancel leaves the label at its current scale, for example 0.95 mid-pass, so both
            // axes are put back to 1.
            payText.setScaleX(1f);
            payText.setScaleY(1f);
        }
    }
}
