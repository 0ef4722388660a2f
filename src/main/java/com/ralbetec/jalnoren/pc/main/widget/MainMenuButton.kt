/*
 * Builds a menu tab button from a BaseMenuUnit, taking the icon, message badge and title resources
 * from the unit. It also hosts the unit's optional custom view and can show a new-message badge
 * that bounces once each time it is shown.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.main.databinding.PcMainMenuButtonBinding

class MainMenuButton(context: Context, val menuUnit: BaseMenuUnit) : BaseRadioButton(
    context
) {
    /**
     * The layout is attached to this view at inflation, so the base class's findViewById searches
     * it.
     */
    private val binding: PcMainMenuButtonBinding = PcMainMenuButtonBinding.inflate(LayoutInflater.from(context), this, true)
    var checkable = true

    init {
        // Stops this view from clipping its children to their bounds and to its padding.
        clipChildren = false
        clipToPadding = false
        binding.imgIcon.setBackgroundResource(menuUnit.iconResID)
        binding.imgMessage.setBackgroundResource(menuUnit.messageResId)
        binding.title.setText(menuUnit.titleResID)
        val customView = menuUnit.createMainTabCustomView()
        customView?.apply {
            // Here -1 is MATCH_PARENT for both width and height.
            binding.layoutCustomViewRoot.addView(customView, -1, -1)
        }
    }

    fun fitNotchScreen(left: Int) {
        // Sets all four paddings, so only the left inset remains and the other sides become 0.
        binding.layoutContent.setPadding(left, 0, 0, 0)
        binding.layoutCustomViewRoot.setPadding(left, 0, 0, 0)
    }

    fun hideNewMessageTip() {
        binding.imgMessage.clearAnimation()
        binding.imgMessage.visibility = View.GONE
    }

    fun showNewMessageTip() {
        binding.imgMessage.visibility = View.VISIBLE
        // Posting defers the animation until after layout, so the badge height used as the pivot
        // is known.
        binding.imgMessage.post {
            startBounceAnimation(this@MainMenuButton)
        }
    }

    private fun startBounceAnimation(button: MainMenuButton) {
        // Over 1000 ms the scale goes from 1 to 0.5, then 1.3, then back to 1. The pivot sits at
        // the badge's bottom-left corner, so the badge grows up and to the right.
        val bounceAnimator = ValueAnimator.ofFloat(1f, 0.5f, 1.3f, 1f)
        bounceAnimator.addUpdateListener { animation -> applyAnimatedScale(button, animation) }
        bounceAnimator.duration = 1000
        bounceAnimator.start()
    }

    private fun applyAnimatedScale(button: MainMenuButton, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        button.binding.imgMessage.pivotX = 0f
        button.binding.imgMessage.pivotY = 1f * button.binding.imgMessage.height
        button.binding.imgMessage.scaleX = value
        button.binding.imgMessage.scaleY = value
    }
}
