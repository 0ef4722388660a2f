/*
 * An image view that hands its corner rounding to a RoundHelper, created with this view and given
 * the XML attributes while the view is constructed.
 */
package com.ralbetec.jalnoren.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with rounded corners (bbui_radius attributes).
 */
open class AutoRoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val round = RoundHelper(this).also { it.read(attrs) }
}
