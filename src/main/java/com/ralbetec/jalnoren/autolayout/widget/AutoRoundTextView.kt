/*
 * Text view with rounded corners: a RoundHelper attached during construction reads the radius
 * attributes from attrs and clips the view when the radius is above zero.
 */
package com.ralbetec.jalnoren.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * A text view with rounded corners (bbui_radius attributes).
 */
open class AutoRoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoTextView(context, attrs) {
    private val round = RoundHelper(this).also { it.read(attrs) }
}
