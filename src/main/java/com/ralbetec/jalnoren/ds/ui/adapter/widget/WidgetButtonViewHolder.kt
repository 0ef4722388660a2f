/*
 * Binds a WidgetButton or a WidgetEditTextDialog into the button item card, showing its name and,
 * when present, its description. Both types follow the same layout rules. With no description the
 * name is centred and padded; otherwise the description is shown and the name loses its gravity
 * and padding. Only WidgetButton gets a click listener, which calls its onClick.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetEditTextDialog
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetButtonViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_item_widget_button) {

    override fun bindData(data: Any?) {
        super.bindData(data)

        if (data is WidgetButton) {
            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe

            // No description: hide it, centre the name and pad it top and bottom with the card
            // padding dimensions; for example, describe null or "" takes this path.
            if (data.describe.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvName).gravity = Gravity.CENTER
                itemView.findViewById<TextView>(R.id.tvName).setPadding(
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_top),
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_bottom)
                )
            } else {
                // Every property changed in the branch above is reset here, because the holder may
                // be recycled from a row that had no description.
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvName).gravity = Gravity.NO_GRAVITY
                itemView.findViewById<TextView>(R.id.tvName).setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }

            // Tapping anywhere on the row runs the button's own action.
            itemView.setOnClickListener {
                data.onClick()
            }
        } else if (data is WidgetEditTextDialog) {
            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe

            if (data.describe.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvName).gravity = Gravity.CENTER
                itemView.findViewById<TextView>(R.id.tvName).setPadding(
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_top),
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.ds_card_padding_bottom)
                )
            } else {
                itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvName).gravity = Gravity.NO_GRAVITY
                itemView.findViewById<TextView>(R.id.tvName).setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
    }
}
