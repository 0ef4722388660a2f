/*
 * Builds a rounded, centered text button whose colors come from one of three integer styles read
 * from layout attributes. The constructor reads the style and a text-size flag, then asks the
 * create methods for a GradientDrawable per state and combines them in a StateListDrawable, so the
 * enabled, pressed and disabled looks switch without further code. Style 0 and any unknown value
 * fall into the else branches for the normal background and text color. Only the styles coded for
 * them get pressed or disabled drawables.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.pc.core.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class CommonButtonView : AutoTextView {
    companion object {
        /**
         * Values of the btn_style attribute; any other integer gets the conform normal background
         * and text color but no pressed or disabled drawable.
         */
        private const val STYLE_CONFORM = 0
        private const val STYLE_CANCEL = 1
        private const val STYLE_TYPE_1 = 2

        /**
         * Applied through setUnitTextSize only when auto_text_size is 0 or not given.
         */
        private const val DEFAULT_TEXT_SIZE = 50f
    }

    /**
     * Both shorter constructors chain down to the three-argument one with null attrs and
     * defStyleAttr 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // 获取自定义属性
        var style = 0
        // Stays 0 when attrs is null, which makes the constructor apply DEFAULT_TEXT_SIZE.
        var autoTextStyle = 0
        if (null != attrs) {
            val array =
                context.obtainStyledAttributes(attrs, R.styleable.CommonButtonView)
            style = array.getInt(R.styleable.CommonButtonView_btn_style, 0)
            autoTextStyle = array.getInt(R.styleable.CommonButtonView_auto_text_size, 0)
            // Both values are read before recycling, since the TypedArray must not be used
            // afterwards.
            array.recycle()
        }

        // 设置不同状态的背景
        val drawable = StateListDrawable()
        // StateListDrawable takes the first matching entry, so this one requires enabled and not
        // pressed; a pressed or disabled view skips it and falls through to the entries added
        // below.
        drawable.addState(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed),
            createNormalBackground(style)
        )
        val disable = createDisabledBackground(style)
        if (null != disable) {
            drawable.addState(intArrayOf(-android.R.attr.state_enabled), disable)
        }
        val pressed = createPressedBackground(style)
        if (null != pressed) {
            drawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        }
        // Set after super has applied the XML attributes, so it replaces any background given
        // there.
        background = drawable

        // 设置默认样式
        setTextColor(getTextColorForStyle(style))
        // A non-zero auto_text_size leaves the text size that super read from the attributes in
        // place.
        if (0 == autoTextStyle) {
            setUnitTextSize(DEFAULT_TEXT_SIZE)
        }
        gravity = Gravity.CENTER
    }

    /**
     * Always returns a drawable. CANCEL and TYPE_1 add a 2-unit border, while the else branch
     * (conform and unknown styles) is a plain fill.
     */
    private fun createNormalBackground(style: Int): GradientDrawable {
        val drawable = GradientDrawable()
        when (style) {
            STYLE_CANCEL -> {
                drawable.setStroke(
                    LayoutUtil.unit2Px(2f),
                    ContextCompat.getColor(context, R.color.pc_common_border_stroke_color)
                )
                drawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_cancel_bg_normal
                    )
                )
            }
            STYLE_TYPE_1 -> {
                drawable.setStroke(
                    LayoutUtil.unit2Px(2f),
                    ContextCompat.getColor(context, R.color.pc_common_btn_type_1_bg_stroke)
                )
                drawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_type_1_bg_normal
                    )
                )
            }
            else -> {
                drawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_conform_bg_normal
                    )
                )
            }
        }
        // Same 20-unit radius as the pressed and disabled drawables, so switching states keeps the
        // shape.
        drawable.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
        return drawable
    }

    /**
     * Returns null for CANCEL and unknown styles, and the constructor then adds no pressed entry.
     * TYPE_1's pressed drawable uses the same stroke and fill colors as its normal one.
     */
    private fun createPressedBackground(style: Int): GradientDrawable? {
        when (style) {
            STYLE_TYPE_1 -> {
                val drawable = GradientDrawable()
                drawable.setStroke(
                    LayoutUtil.unit2Px(2f),
                    ContextCompat.getColor(context, R.color.pc_common_btn_type_1_bg_stroke)
                )
                drawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_type_1_bg_normal
                    )
                )
                drawable.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
                return drawable
            }
            STYLE_CONFORM -> {
                val drawable = GradientDrawable()
                drawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_conform_bg_pressed
                    )
                )
                drawable.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
                return drawable
            }
        }
        return null
    }

    /**
     * Only the conform style (0) gets a disabled look; null for every other style means no
     * disabled entry is added.
     */
    private fun createDisabledBackground(style: Int): GradientDrawable? {
        if (style == STYLE_CONFORM) {
            val drawable = GradientDrawable()
            drawable.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.pc_common_btn_conform_bg_unable
                )
            )
            drawable.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
            return drawable
        }
        return null
    }

    /**
     * TYPE_1 text reuses its stroke color, so the text matches the border.
     */
    private fun getTextColorForStyle(style: Int): Int {
        return when (style) {
            STYLE_CANCEL -> ContextCompat.getColor(context, R.color.pc_common_btn_cancel_text)
            STYLE_TYPE_1 -> ContextCompat.getColor(
                context,
                R.color.pc_common_btn_type_1_bg_stroke
            )
            else -> ContextCompat.getColor(context, R.color.pc_common_btn_conform_text)
        }
    }
}
