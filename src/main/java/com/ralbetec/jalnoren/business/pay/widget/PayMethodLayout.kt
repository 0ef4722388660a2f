/*
 * Shows one payment option as icon, name and check mark, inflating its layout into itself and
 * applying XML attributes once in initViews. Both constructors call initViews, so the children
 * exist before any setter runs. The later setters change those same children.
 */
package com.ralbetec.jalnoren.business.pay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.business.pay.R
import com.superdo.magina.autolayout.AutoLayout
import kotlinx.android.synthetic.main.paybusiness_layout_pay_method.view.*

/**
 * 描述：支付方式（样式一，图标+名称+选中状态）
 */
class PayMethodLayout: RelativeLayout {
    constructor(context: Context) : super(context){
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews(context, attrs)
    }

    fun initViews(context: Context, attrs: AttributeSet?){
        inflate(context, R.layout.paybusiness_layout_pay_method, this)

        // Every value is copied into a local before recycle, because the TypedArray must not be
        // read after that; a missing icon gives 0 and a missing check flag defaults to shown.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayMethodLayout)
        val pmIcon = typedArray.getResourceId(R.styleable.PayMethodLayout_pay_method_icon, 0)
        val pmName = typedArray.getString(R.styleable.PayMethodLayout_pay_method_name)
        val tempShowCheck = typedArray.getBoolean(R.styleable.PayMethodLayout_pay_method_show_check, true)
        val isCenter = typedArray.getBoolean(R.styleable.PayMethodLayout_pay_method_center, false)
        typedArray.recycle()

        ivIcon.setImageResource(pmIcon)
        tvName.text = pmName
        if(tempShowCheck){
            ivPaySelected.visibility = View.VISIBLE
        }else{
            ivPaySelected.visibility = View.GONE
        }
        // The margin scales with AutoLayout's unit size: with a unit size of 2.0, the icon sits
        // 372 px from the left.
        if(isCenter){
            val layoutParams = ivIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = (186 * AutoLayout.getUnitSize()).toInt()
            ivIcon.requestLayout()
        }
    }

    // Only true changes anything; false leaves any margin set earlier in place.
    fun setCentered(isCentered: Boolean){
        if(isCentered) {
            val layoutParams = ivIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = (186 * AutoLayout.getUnitSize()).toInt()
            ivIcon.requestLayout()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        layout.isSelected = selected
        // A newly selected method pulses once unless the animation is switched off.
        if (selected && selectedAnimation) {
            // The view grows to 105% over 120 ms, then the end action brings it back to full size
            // over another 120 ms.
            layout.animate().scaleX(1.05f).scaleY(1.05f).setDuration(120)
                .withEndAction { layout.animate().scaleX(1f).scaleY(1f).setDuration(120) }
        }
    }

    private var selectedAnimation = true

    fun setSelectedAnimation(enabled: Boolean) {
        selectedAnimation = enabled
    }

    fun setShowCheck(showCheck: Boolean){
        if(showCheck){
            ivPaySelected.visibility = View.VISIBLE
        }else{
            ivPaySelected.visibility = View.GONE
        }
    }
}
