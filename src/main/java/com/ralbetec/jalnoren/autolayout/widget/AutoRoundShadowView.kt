package com.ralbetec.jalnoren.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * A rounded container with a drop shadow (elevation over its rounded outline).
 */
open class AutoRoundShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoRelativeLayout(context, attrs) {
    private val round = RoundHelper(this).also { it.read(attrs) }

    init {
        elevation = 4 * resources.displayMetrics.density
    }

    /**
     * Corner radius in pixels.
     */
    fun setStrokeRound(radiusPx: Int) {
        round.radius = radiusPx.toFloat()
    }
}
