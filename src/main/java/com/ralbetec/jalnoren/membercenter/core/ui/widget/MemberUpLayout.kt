/*
 * Slides its inner layout sideways between a shown and a hidden translationX, both in LayoutUtil
 * units. It starts at the hidden offset without animating. show() and hide() each run a 500 ms
 * animation, and any running animation is cancelled first, so only one runs at a time.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.membercenter.databinding.MemberUpBinding
import com.superdo.magina.autolayout.util.LayoutUtil

class MemberUpLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: MemberUpBinding = MemberUpBinding.inflate(LayoutInflater.from(context), this, true)

    var animator: ObjectAnimator? = null

    /**
     * These are plain vars: changing hideX after construction does not move the layout until the
     * next hide().
     */
    var showX = LayoutUtil.getUnitSize(61)
    var hideX = LayoutUtil.getUnitSize(229)

    init {
        binding.layout.translationX = hideX
    }

    fun hide() {
        animateTo(hideX)
    }

    fun animateTo(f: Float) {
        // Already at the target, so any running animation is stopped and no zero-length animation
        // is started.
        if (binding.layout.translationX == f) {
            animator?.cancel()
            return
        }
        animator?.cancel()

        // The animation starts from the current translationX, so a show() cut off halfway by
        // hide() turns back from wherever the layout stopped.
        val newAnimator = ObjectAnimator.ofFloat(binding.layout, "translationX", binding.layout.translationX, f)
        newAnimator.duration = 500
        newAnimator.start()
        animator = newAnimator
    }

    fun show() {
        animateTo(showX)
    }
}
