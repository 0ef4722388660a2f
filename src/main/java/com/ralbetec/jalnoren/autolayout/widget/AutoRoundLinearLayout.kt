/*
 * An AutoLinearLayout that hands its corner rounding to a RoundHelper, which reads the XML
 * attributes during construction.
 */
package com.ralbetec.jalnoren.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * A linear layout with rounded corners (bbui_radius attributes).
 */
open class AutoRoundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoLinearLayout(context, attrs) {
    private val round = RoundHelper(this).also { it.read(attrs) }
}
