/*
 * Wraps a rounded linear layout with a switch: while enableDispatcherTouch is false, every touch
 * event is consumed here and never reaches the children.
 */
package com.jalnoren.plugin.adbase.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout

/**
 * Des: 加个开关，关闭时拦截当前布局的所有触摸事件
 */
class InterruptTouchLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoRoundLinearLayout(context, attrs) {
    /**
     * Starts false, so touches are blocked until a caller sets it to true.
     */
    var enableDispatcherTouch: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (enableDispatcherTouch) {
            super.dispatchTouchEvent(ev)
        } else {
            true
        }
    }
}
