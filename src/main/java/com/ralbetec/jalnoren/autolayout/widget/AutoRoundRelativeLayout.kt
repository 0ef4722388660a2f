/*
 * Relative layout with rounded corners: a RoundHelper built on this view reads the radius
 * attributes from attrs once the view is constructed.
 */
package com.ralbetec.jalnoren.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * A relative layout with rounded corners (bbui_radius attributes).
 */
open class AutoRoundRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoRelativeLayout(context, attrs) {
    private val round = RoundHelper(this).also { it.read(attrs) }
}
