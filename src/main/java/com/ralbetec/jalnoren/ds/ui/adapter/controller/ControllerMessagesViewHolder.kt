/*
 * Shows a collapsible block of named messages: a title, an optional description and a nested
 * vertical list of key and value pairs. The open state is stored on the ControllerMessages model
 * and restored on every bind, and the nested list keeps one adapter whose data is replaced.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class ControllerMessagesViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_controller_messages) {

    companion object {

        /**
         * Flips the model's flag first so the state outlives view recycling, then shows or hides
         * the expand area to match.
         */
        private fun onMessagesClick(`object`: Any, holder: ControllerMessagesViewHolder, view: View) {
            `object` as ControllerMessages
            `object`.isUnfold = !`object`.isUnfold
            holder.unfold(`object`.isUnfold)
        }

    }

    /**
     * Kept after the first bind; later binds only call setData on it.
     */
    var tagAdapter: CommonAdapter? = null

    override fun bindData(data: Any?) {
        super.bindData(data)

        if (data !is ControllerMessages) return
        itemView.findViewById<TextView>(R.id.tvName).text = data.name
        // Visibility is set in both branches, since a reused view may carry the previous item's
        // state.
        if (data.describe.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
        }

        val rvContent = itemView.findViewById<RecyclerView>(R.id.rvContent)
        if (rvContent.tag != null && rvContent.tag is CommonAdapter) {
            tagAdapter = rvContent.tag as CommonAdapter
        }
        // Turns the messages map into WidgetPair rows, one per key in the map's key order; for
        // example, a map with keys a and b gives two rows, a then b.
        val wList = ArrayList<WidgetPair>()
        data.messages.keys.forEach { k ->
            wList.add(WidgetPair(k, data.messages[k]))
        }

        // Layout manager, adapter and tag are set only on first use; the tag lets a later bind
        // find the same adapter.
        if (tagAdapter == null) {
            tagAdapter = CommonAdapter(wList)
            itemView.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(itemView.findViewById<RecyclerView>(R.id.rvContent).context,
                LinearLayoutManager.VERTICAL, false)
            itemView.findViewById<RecyclerView>(R.id.rvContent).adapter = tagAdapter
            itemView.findViewById<RecyclerView>(R.id.rvContent).tag = tagAdapter
        } else {
            tagAdapter!!.setData(wList)
        }

        itemView.setOnClickListener(View.OnClickListener {
            onMessagesClick(data, this, it)
        })
        unfold(data.isUnfold)
    }

    fun unfold(isUnfold: Boolean) {
        itemView.findViewById<LinearLayout>(R.id.llExpand).visibility = if (isUnfold) View.VISIBLE else View.GONE
    }

}
