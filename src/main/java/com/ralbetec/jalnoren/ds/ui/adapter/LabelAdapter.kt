/*
 * Shows the log page's filter labels and colours the selected ones. A tap flips isSelected on that
 * LabelData, runs funUpdate, then redraws all rows.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseViewHolder

/**
 * The log page's filter labels; a tap selects or drops a label, then funUpdate runs.
 */
class LabelAdapter(list: MutableList<LabelData>) :
    BaseAdapter<LabelAdapter.LabelData>(R.layout.ds_adapter_label, list) {

    class LabelData(var name: String?, var isSelected: Boolean, var isTypeLabel: Boolean)

    var funUpdate: (() -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: LabelData) {
        val tv = holder.itemView.findViewById<TextView>(R.id.tvName)
        tv.text = item.name
        tv.isSelected = item.isSelected
        tv.setTextColor(
            holder.itemView.resources.getColor(
                if (item.isSelected) R.color.ds_color_icon_menu_check else R.color.ds_color_text2
            )
        )
        holder.itemView.setOnClickListener {
            // The LabelData object itself is changed, so code holding it sees the new state by the
            // time funUpdate runs.
            item.isSelected = !item.isSelected
            funUpdate?.invoke()
            // Redraws after funUpdate, so any label changes it makes also show.
            notifyDataSetChanged()
        }
    }
}
