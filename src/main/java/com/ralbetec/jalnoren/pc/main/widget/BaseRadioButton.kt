/*
 * Exposes the checked state and change listener of a child RadioButton with id radioButton through
 * this layout.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.widget.CompoundButton
import android.widget.RadioButton
import com.ralbetec.jalnoren.pc.main.R
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

open class BaseRadioButton(
    context: Context
) : AutoRelativeLayout(context) {
    /**
     * The child is found lazily on first use by any of the three methods. While no such child
     * exists the field stays null, reads return false, writes are dropped and the lookup is
     * repeated on the next call.
     */
    private var radioButton: RadioButton? = null
    fun isChecked(): Boolean{
        if(radioButton == null){
            radioButton = findViewById(R.id.radioButton)
        }
        return  radioButton?.isChecked ?: false
    }
    fun setIsChecked(value: Boolean){
        if(radioButton == null){
            radioButton = findViewById(R.id.radioButton)
        }
        radioButton?.isChecked = value
    }
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        if(radioButton == null){
            radioButton = findViewById(R.id.radioButton)
        }
        radioButton?.setOnCheckedChangeListener(listener)
    }
}
