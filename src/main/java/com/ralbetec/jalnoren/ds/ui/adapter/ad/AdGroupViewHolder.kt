/*
 * Shows one collapsible ad group: a title, an optional description, action buttons and a nested
 * vertical list of its items. The open state is kept on the AdGroup, so a click flips the model
 * flag and each bind restores the expand area from it, while the nested list reuses one adapter
 * across binds.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

class AdGroupViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_ad_list) {

    companion object {

        /**
         * Toggles the flag on the model before the view, so the state survives recycling and the
         * next bind shows the same thing.
         */
        private fun onGroupClick(`object`: Any, holder: AdGroupViewHolder, view: View) {
            `object` as AdGroup
            `object`.isUnfold = !`object`.isUnfold
            holder.unfold(`object`.isUnfold)
        }

    }

    /**
     * Adapter of the nested list; once set it is kept for later binds and only its data is
     * replaced.
     */
    private var mAdapter: CommonAdapter? = null

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is AdGroup) return
        itemView.findViewById<TextView>(R.id.tvName).text = data.name
        // Both branches set visibility, because a recycled view may still be hidden or shown from
        // an earlier group.
        if (data.describe.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe
            itemView.findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
        }
        // Clears buttons left from the previous group this view showed; without it they would pile
        // up on every rebind.
        itemView.findViewById<LinearLayout>(R.id.layBtns).removeAllViews()
        val buttons = data.buttons
        if (buttons != null) {
            // One button per map entry, labelled with the key and wired to the listener in the
            // value, in the map's iteration order.
            for ((key, value) in buttons) {
                val btn = Button(itemView.context)
                btn.text = key
                btn.setOnClickListener(value)
                itemView.findViewById<LinearLayout>(R.id.layBtns)
                    .addView(btn, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        val rvContent = itemView.findViewById<RecyclerView>(R.id.rvContent)
        // Picks up an adapter that an earlier bind already stored on the view's tag.
        if (rvContent.tag != null && rvContent.tag is CommonAdapter) {
            mAdapter = rvContent.tag as CommonAdapter
        }
        // A null item list becomes empty, so the nested list is cleared instead of keeping the old
        // items.
        val list = data.adItems ?: ArrayList()
        if (mAdapter == null) {
            mAdapter = CommonAdapter(list)
            itemView.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(itemView.findViewById<RecyclerView>(R.id.rvContent).context,
                LinearLayoutManager.VERTICAL, false)
            itemView.findViewById<RecyclerView>(R.id.rvContent).adapter = mAdapter
            itemView.findViewById<RecyclerView>(R.id.rvContent).tag = mAdapter
        } else {
            mAdapter!!.setData(list)
        }
        itemView.setOnClickListener(View.OnClickListener {
            onGroupClick(data, this, it)
        })
        unfold(data.isUnfold)
    }

    fun unfold(isUnfold: Boolean) {
        itemView.findViewById<LinearLayout>(R.id.llExpand).visibility = if (isUnfold) View.VISIBLE else View.GONE
    }

}
