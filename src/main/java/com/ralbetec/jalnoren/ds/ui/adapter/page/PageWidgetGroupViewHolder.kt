/*
 * Binds a PageWidgetGroup card that shows a name, a description and a collapsible horizontal list
 * of its widgets. Each holder keeps one CommonAdapter for the nested list. That adapter is held
 * both in widgetAdapter and in the nested RecyclerView's tag, and it is refilled with setData when
 * a different group is bound. The fold state lives on the group object, so a tap flips it and
 * every bind re-applies it.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class PageWidgetGroupViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_page_widget_group) {

    /**
     * Adapter for the nested widget list; it stays null until the first bind of a PageWidgetGroup
     * creates it.
     */
    var widgetAdapter: CommonAdapter? = null

    override fun bindData(data: Any?) {
        super.bindData(data)

        if (data is PageWidgetGroup) {
            itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(itemView.resources.getColor(R.color.ds_color_card_1dp_super))

            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe

            // Reuse the adapter cached on the RecyclerView's tag
            if (itemView.findViewById<RecyclerView>(R.id.rvContent).tag != null && itemView.findViewById<RecyclerView>(
                    R.id.rvContent
                ).tag is CommonAdapter
            ) {
                widgetAdapter =
                    itemView.findViewById<RecyclerView>(R.id.rvContent).tag as CommonAdapter
            }

            // First bind: build the adapter from this group's widgets, lay the list out
            // horizontally and cache the adapter on the tag so later binds reuse it.
            if (widgetAdapter == null) {
                widgetAdapter = CommonAdapter(data.widgets)
                widgetAdapter!!.isWidthWrapContent = true
                itemView.findViewById<RecyclerView>(R.id.rvContent).layoutManager =
                    LinearLayoutManager(
                        itemView.findViewById<RecyclerView>(R.id.rvContent).context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                itemView.findViewById<RecyclerView>(R.id.rvContent).adapter =
                    widgetAdapter
                itemView.findViewById<RecyclerView>(R.id.rvContent).tag = widgetAdapter
            } else {
                // Reused holder: swap in this group's widgets instead of creating another adapter.
                widgetAdapter!!.setData(data.widgets)
            }

            itemView.setOnClickListener {
                data.isUnfold = !data.isUnfold
                unfold(data.isUnfold)
            }

            // Re-applied on every bind because a recycled holder may still show the previous
            // group's expanded or collapsed state.
            unfold(data.isUnfold)

        }
    }

    fun unfold(isUnfold: Boolean) {
        itemView.findViewById<LinearLayout>(R.id.llExpand).visibility =
            if (isUnfold) View.VISIBLE else View.GONE
    }

}
