/*
 * Binds a ControllerSwitch to a row with a title, an optional description and a Switch, and after
 * each toggle the switch is set back to the model's value.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class ControllerSwitchViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_switch) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if(data is ControllerSwitch) {
            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            // A null or empty description hides the text; the else branch sets VISIBLE again
            // because a recycled row may have been hidden.
            if(data.describe.isNullOrEmpty()){
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.tvDes).text = data.describe
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
            }
            // Clears the old listener first so that loading the model's value does not report a
            // change to the previously bound item.
            itemView.findViewById<Switch>(R.id.swi).setOnCheckedChangeListener(null)
            itemView.findViewById<Switch>(R.id.swi).isChecked = data.value
            itemView.findViewById<Switch>(R.id.swi).setOnCheckedChangeListener { _, isChecked ->
                data.changeSwitch(isChecked)
                // Resets the switch to the value held after changeSwitch, so the view shows what
                // the model kept.
                itemView.findViewById<Switch>(R.id.swi).isChecked = data.value
            }
        }
    }
}
