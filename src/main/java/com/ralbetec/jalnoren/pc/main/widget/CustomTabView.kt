/*
 * Shows a tab item whose title, recolored by selection state, and optional red dot come from a
 * layout inflated into this view.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.pc.main.databinding.PcTabItemBinding
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class CustomTabView(context: Context) : AutoRelativeLayout(context) {
    private val unselectedColor = Color.parseColor("#FF666666")
    private val selectedColor = Color.parseColor("#FF797C")
    private val binding: PcTabItemBinding

    init {
        // Inflated without a parent, so the root's own layout params are dropped; addView below
        // makes it fill this view instead.
        binding = PcTabItemBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setRedPointVisibility(isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE
        // GONE takes the dot out of layout rather than only hiding it.
        binding.vRedPoint.setVisibility(visibility)
    }

    override fun setSelected(selected: Boolean) {
        // Calling super first keeps the standard selected and drawable states; the title color
        // then follows them.
        super.setSelected(selected)
        val textColor = if (selected) selectedColor else unselectedColor
        binding.title.setTextColor(textColor)
    }

    fun setText(text: String) {
        binding.title.text = text
    }
}
