package com.ralbetec.jalnoren.autolayout.widget

import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.ralbetec.jalnoren.autolayout.extensions.utils.collectRadius
import com.superdo.magina.autolayout.AutoLayout

/**
 * Rounds a view's corners by clipping it to a rounded outline. Radii come from the bbui_radius
 * attributes (design units); the outline uses the largest of them.
 */
internal class RoundHelper(private val view: View) {
    var radius: Float = 0f
        set(value) {
            field = value
            view.clipToOutline = value > 0
            view.invalidateOutline()
        }

    init {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
    }

    fun read(attrs: AttributeSet?) {
        val radii = view.collectRadius(attrs)
        radius = (radii.maxOrNull() ?: 0f) * AutoLayout.getUnitSize()
    }
}
