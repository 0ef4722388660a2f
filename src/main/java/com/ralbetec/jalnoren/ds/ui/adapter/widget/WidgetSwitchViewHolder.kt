/*
 * Binds a WidgetSwitch row in which the switch carries the name and takes its checked state from
 * data.value, with an optional description line.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetSwitchViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_switch) {

    override fun bindData(data: Any?) {
        super.bindData(data)

        if (data is WidgetSwitch) {
            if (data.describe.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvDescribe).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvDescribe).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvDescribe).text = data.describe
            }

            itemView.findViewById<Switch>(R.id.swi).text = data.name
            // The listener is cleared first so that setting isChecked for this bind does not call
            // changeSwitch, which could act on a previous row's data.
            itemView.findViewById<Switch>(R.id.swi).setOnCheckedChangeListener(null)
            itemView.findViewById<Switch>(R.id.swi).isChecked = data.value

            itemView.findViewById<Switch>(R.id.swi).setOnCheckedChangeListener { _, value ->
                data.changeSwitch(value)

                // After changeSwitch the switch is set back to data.value, so what it shows
                // matches the model even if the change did not update it.
                itemView.findViewById<Switch>(R.id.swi).isChecked = data.value
            }
        }
    }
}
