/*
 * Binds one ad item row: when the bound value is an AdItem, its message fills the text view, and
 * any other value leaves the row unchanged.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class AdItemViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_ad_item) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is AdItem) return
        itemView.findViewById<TextView>(R.id.tvMessage).text = data.message
    }
}
