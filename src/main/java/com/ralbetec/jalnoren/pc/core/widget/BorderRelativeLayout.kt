/*
 * Layout that paints itself a rounded, stroked background chosen by the border_style attribute.
 * Every constructor calls the companion's initAttrs once the superclass has set up the view.
 * Because initAttrs sits in the companion and accepts any View, it can give other views the same
 * background.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.pc.core.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 带边框的 RelativeLayout
 */
class BorderRelativeLayout : AutoRelativeLayout {
    constructor(context: Context) : super(context) {
        initAttrs(this, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        initAttrs(this, attrs)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Values of the border_style attribute: only 1 selects the light fill, and any other
         * value, including a missing attribute, gives the dark fill.
         */
        private const val BORDER_STYLE_DARK = 0
        private const val BORDER_STYLE_LIGHT = 1

        /**
         * 用于绑定属性: @see R.styleable.BorderRelativeLayout_border_style
         */
        fun initAttrs(view: View, attrs: AttributeSet?) {
            if (PatchProxy.proxy(arrayOf<Any?>(view, attrs),
                    this, changeQuickRedirect, false,
                    "initAttrs(View,AttributeSet)",
                    arrayOf<Class<*>>(View::class.java, AttributeSet::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            val context = view.context
            // Dark is also used when the view is created from code with no attributes.
            var style: Int = BORDER_STYLE_DARK
            if (attrs != null) {
                val ta = context.obtainStyledAttributes(attrs, R.styleable.BorderRelativeLayout)
                style = ta.getInt(R.styleable.BorderRelativeLayout_border_style, BORDER_STYLE_DARK)
                // The platform requires the TypedArray to be recycled after reading.
                ta.recycle()
            }
            val background = GradientDrawable().apply {
                if (style == BORDER_STYLE_LIGHT) {
                    setColor(
                        ContextCompat.getColor(context, R.color.pc_common_border_light_color)
                    )
                } else {
                    setColor(
                        ContextCompat.getColor(context, R.color.pc_common_border_dark_color)
                    )
                }
                // Stroke width and corner radius are given in LayoutUtil units, 2 for the stroke
                // and 20 for the radius, and converted to pixels for the current screen.
                val borderWidth = LayoutUtil.unit2Px(2.0f)
                val borderColor = ContextCompat.getColor(context, R.color.pc_common_border_stroke_color)
                setStroke(borderWidth, borderColor)
                setCornerRadius(LayoutUtil.getUnitSize(20).toFloat())
            }
            // This assignment runs after the superclass constructor, so it replaces any
            // android:background given in XML.
            view.background = background
        }
    }
}
