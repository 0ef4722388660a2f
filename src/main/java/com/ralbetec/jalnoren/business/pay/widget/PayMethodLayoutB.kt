/*
 * Shows a payment option as icon and name, taking both from XML attributes in initViews. setCanPay
 * switches the option between a greyed, unselectable look and a normal one. setSelected checks the
 * flag that setCanPay stores before any selection is applied.
 */
package com.ralbetec.jalnoren.business.pay.widget

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.business.pay.R
import kotlinx.android.synthetic.main.paybusiness_layout_pay_method_b.view.*

/**
 * 描述：支付方式（图标+名称），不可支付时图标置灰且不可选中
 */
class PayMethodLayoutB: RelativeLayout {
    constructor(context: Context) : super(context){
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews(context, attrs)
    }

    // Starts false, so setSelected has no effect until setCanPay(true) or a direct write; writing
    // the field directly skips the colour changes made by setCanPay.
    @JvmField
    var canPay: Boolean = false

    fun initViews(context: Context, attrs: AttributeSet?){
        inflate(context, R.layout.paybusiness_layout_pay_method_b, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayMethodLayoutB)
        val pmIcon = typedArray.getResourceId(R.styleable.PayMethodLayoutB_bpay_method_icon, 0)
        val pmName = typedArray.getString(R.styleable.PayMethodLayoutB_bpay_method_name)
        typedArray.recycle()

        ivIcon.setImageResource(pmIcon)
        tvName.text = pmName
    }

    fun setCanPay(canPay: Boolean){
        this.canPay = canPay
        if(!canPay){
            val matrix = ColorMatrix()
            // A saturation of 0 drains all colour from the icon, leaving a grey version of it.
            matrix.setSaturation(0f)
            val colorFilter = ColorMatrixColorFilter(matrix)
            ivIcon.colorFilter = colorFilter

            tvName.setTextColor(Color.parseColor("#999999"))
        }else{
            ivIcon.colorFilter = null
            tvName.setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun setSelected(selected: Boolean) {
        // Returning before super leaves both this view and the inner layout in their earlier
        // selection state.
        if(!canPay){
            return
        }
        super.setSelected(selected)
        layout.isSelected = selected
    }

    fun setShowCheck(showCheck: Boolean){

    }
}
