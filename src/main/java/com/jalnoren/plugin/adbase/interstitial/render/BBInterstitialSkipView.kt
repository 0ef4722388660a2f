/*
 * Builds the countdown skip label for an interstitial ad and places it in the top-end corner of
 * its container. getSkipViewLayout creates a rounded, translucent TextView and keeps it in
 * timeView. getLayoutParams positions that label inside a RelativeLayout, FrameLayout or
 * LinearLayout, with margins that depend on screen orientation. handleCountdown rewrites the label
 * text on each tick, so it only has an effect after getSkipViewLayout has run.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil

internal class BBInterstitialSkipView : IBaseSkipView {

    /**
     * 时间显示控件
     */
    private var timeView: TextView? = null

    /**
     * 设置 SkipView 布局参数
     * @param container 包含 skipView 控件的视图
     */
    override fun getLayoutParams(container: ViewGroup): ViewGroup.LayoutParams? {
        // For any other container type no params are built, the margin block is skipped and null
        // is returned.
        var layoutParams: ViewGroup.MarginLayoutParams? = null
        if (container is RelativeLayout) {
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        } else if (container is FrameLayout) {
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.gravity = Gravity.TOP or Gravity.END
        } else if (container is LinearLayout) {
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.gravity = Gravity.TOP or Gravity.END
        }
        if (layoutParams != null) {
            layoutParams.leftMargin = 0
            // In portrait the top margin is a fixed 650 units; in landscape it is the sum of a
            // 102-unit size (truncated with toInt), 72 units (the label height) and 50 units.
            layoutParams.topMargin = if (App.get().isScreenVertical) {
                LayoutUtil.unit2Px(650f)
            } else {
                LayoutUtil.getUnitSize(102f).toInt() +
                        LayoutUtil.unit2Px(72f) + LayoutUtil.unit2Px(50f)
            }
            // In landscape the right margin sums a 254-unit size (truncated), 162 units (the label
            // width) and 70 units; in portrait it is 85 units.
            layoutParams.rightMargin = if (App.get().isScreenVertical) {
                LayoutUtil.unit2Px(85f)
            } else {
                LayoutUtil.getUnitSize(254f).toInt() +
                        LayoutUtil.unit2Px(162f) + LayoutUtil.unit2Px(70f)
            }
            layoutParams.bottomMargin = 0
        }
        return layoutParams
    }

    /**
     * 设置"跳过"按钮布局
     */
    override fun getSkipViewLayout(context: Context): View? {
        val textView = TextView(context).apply {
                width = LayoutUtil.unit2Px(162f)
                height = LayoutUtil.unit2Px(72f)
                gravity = Gravity.CENTER
                LayoutUtil.adapterTextSize(this, 36)
                setTextColor(UIUtil.getColor(R.color.white))
                ShapeBuilder.create()
                    .solid(R.color.black30)
                    .radius(36f)
                    .build(this)
            }
        // The label is stored so handleCountdown can reach it; a second call replaces the
        // reference with the newer label.
        timeView = textView
        return textView
    }

    /**
     * 处理倒计时显示
     * @param currentSecond 倒计时时间
     */
    override fun handleCountdown(currentSecond: Int) {
        // For example, currentSecond 5 shows "5s跳过"; the number is shown as given, and nothing
        // happens while timeView is null.
        timeView?.text = "${currentSecond}s跳过"
    }
}
