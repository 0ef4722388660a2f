/*
 * Shows one selectable eye-care mode option: a name, a tip and a color swatch read once from XML
 * attributes, with colors and radio icon restyled for the enabled and selected states. The flag
 * eyecareEnabled starts false and gates updateSelected, so callers must call updateEnabled(true)
 * before any selection is drawn. updateEnabled(true) redraws the remembered modelSelected state.
 * updateEnabled(false) clears that state and greys both texts.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import kotlinx.android.synthetic.main.layout_eyecare_model.view.*

/**
 * @description 护眼模式View
 */
class EyecareModelView : LinearLayout {
    // Every constructor routes to initView, so views built in code and views inflated from XML get
    // the same child views.
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    // Last selection state; updateEnabled(false) resets it, so re-enabling shows the option
    // unselected.
    var modelSelected: Boolean = false
    private var eyecareEnabled: Boolean = false
    private var eyecareName: String? = ""
    private var eyecareTip: String? = ""
    // Holds a resource id, not a color value, because it is passed to setImageResource.
    private var eyecareColor: Int = R.color.color_eyecare_model_recommended

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied before the view is added.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_eyecare_model, null))
        // Without attributes, name and tip stay empty strings and the swatch uses the default
        // resource.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.EyecareModelView)
            eyecareColor = typedArray.getResourceId(R.styleable.EyecareModelView_em_color,
                    eyecareColor)
            // getString returns null when the attribute is absent, so these fields may become
            // null.
            eyecareName = typedArray.getString(R.styleable.EyecareModelView_em_name)
            eyecareTip = typedArray.getString(R.styleable.EyecareModelView_em_tip)
            typedArray.recycle()
        }
        // The child views are filled only here.
        tv_name.text = eyecareName
        tv_tip.text = eyecareTip
        iv_color.setImageResource(eyecareColor)
    }

    var ececareName: String?
        get() = eyecareName
        set(value) {
            eyecareName = value
        }

    var ececareTip: String?
        get() = eyecareTip
        set(value) {
            eyecareTip = value
        }

    var eyecareCololr: Int
        get() = eyecareColor
        set(value) {
            eyecareColor = value
        }

    var isEyecareEnabled: Boolean
        get() = eyecareEnabled
        set(value) {
            eyecareEnabled = value
        }

    fun updateEnabled(isEyecareEnabled: Boolean) {
        eyecareEnabled = isEyecareEnabled
        // Example: modelSelected true then updateEnabled(true) calls updateSelected(true), giving
        // a blue background and blue texts.
        if (isEyecareEnabled) {
            updateSelected(modelSelected)
        } else {
            // Cleared here, so a later enable does not restore the old selection.
            modelSelected = false
            iv_bg.setImageResource(android.R.color.transparent)
            tv_name.setTextColor(context.resources.getColor(R.color.color_eyecare_model_not_enabled))
            tv_tip.setTextColor(context.resources.getColor(R.color.color_eyecare_model_not_enabled))
            radio_eyecare_model.setBackgroundResource(R.drawable.pc_ic_radio_uncheck)
        }
    }

    fun updateSelected(isSelected: Boolean) {
        // Ignored while disabled, which keeps modelSelected false until the option is enabled.
        if (!eyecareEnabled) return
        modelSelected = isSelected
        if (isSelected) {
            iv_bg.setImageResource(R.color.color_eyecare_model_selected)
            tv_name.setTextColor(context.resources.getColor(R.color.pc_blue_color))
            tv_tip.setTextColor(context.resources.getColor(R.color.pc_blue_color))
            radio_eyecare_model.setBackgroundResource(R.drawable.pc_ic_radio_check)
        } else {
            iv_bg.setImageResource(android.R.color.transparent)
            tv_name.setTextColor(context.resources.getColor(R.color.pc_black_color))
            tv_tip.setTextColor(context.resources.getColor(R.color.pc_gray_color))
            radio_eyecare_model.setBackgroundResource(R.drawable.pc_ic_radio_uncheck)
        }
    }
}
