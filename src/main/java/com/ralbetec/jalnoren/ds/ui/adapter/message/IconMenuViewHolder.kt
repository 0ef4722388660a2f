/*
 * Binds icon menu rows of two kinds. One is a toggle row whose icon and label colors follow its
 * check state. The other is a plain action row with a white icon. The toggle kind is tested first,
 * so data matching both checks binds as a toggle.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.data.IconRadioMenuData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ds_adapter_icon_menu.view.*

class IconMenuViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_icon_menu) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is IconRadioMenuData) {
            itemView.tvName.text = data.name
            itemView.ivIcon.setImageResource(data.resId)
            changeCheck(this, data.isCheck)
            itemView.setOnClickListener {
                // The flag is flipped on the data object itself, so the new state survives
                // rebinding; colors are refreshed before the callback receives the new value.
                data.isCheck = !data.isCheck
                changeCheck(this, data.isCheck)
                data.onClick(data.isCheck)
            }
        } else if (data is IconMenuData) {
            itemView.tvName.text = data.name
            itemView.ivIcon.setImageResource(data.resId)
            // Drawable.setTint needs API 21, so on older devices the icon keeps its own colors.
            if (Build.VERSION.SDK_INT >= 21) {
                itemView.ivIcon.drawable.setTint(Color.WHITE)
            }
            itemView.setOnClickListener {
                data.onClick()
            }
        }
    }

    // Picks the checked or unchecked menu color and applies it to both icon and label; below API
    // 21 it does nothing, so toggles show no color change there.
    private fun changeCheck(holder: IconMenuViewHolder, it: Boolean) {
        var colorC: Int
        if (Build.VERSION.SDK_INT >= 21) {
            colorC =
                if (it) {
                    holder.itemView.resources.getColor(R.color.ds_color_icon_menu_check)
                } else {
                    holder.itemView.resources.getColor(R.color.ds_color_icon_menu)
                }
            holder.itemView.ivIcon.drawable.setTint(colorC)
            holder.itemView.tvName.setTextColor(colorC)
        }
    }
}
