/*
 * Binds a WidgetPair as a name and value row, collapsing to a single text when either part is
 * missing.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetPairViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_widget_pair) {

    override fun bindData(data: Any?) {
        super.bindData(data)

        if (data is WidgetPair) {
            // If either part is null or empty, the two are joined into the description view and
            // the name and separator are hidden; for example, name "Mode" with describe null shows
            // just "Mode".
            if (data.name.isNullOrEmpty() || data.describe.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvItemDes).text =
                    "${data.name.orEmpty()}${data.describe.orEmpty()}"
                itemView.findViewById<View>(R.id.viewInterval).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvItemName).visibility = View.GONE
            } else {
                // Both present: show each in its own view and restore the visibility that a
                // recycled single-text row may have hidden.
                itemView.findViewById<TextView>(R.id.tvItemName).text = data.name
                itemView.findViewById<TextView>(R.id.tvItemDes).text = data.describe
                itemView.findViewById<View>(R.id.viewInterval).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvItemName).visibility = View.VISIBLE
            }
        }
    }
}
