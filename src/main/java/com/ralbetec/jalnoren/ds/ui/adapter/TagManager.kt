/*
 * Fills the horizontal tag rows under log lines and reuses a row's TagAdapter when it is bound
 * again. Each tag tap goes to that row's own listener, or else to every listener in the shared
 * list.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseViewHolder

/**
 * The small tag rows of the log lines. A tap on a tag goes to the given listener, or else to
 * every listener registered here (the log page adds itself while resumed).
 */
object TagManager {
    /**
     * Shared by every TagAdapter that has no listener of its own; callers add and remove their
     * entries themselves.
     */
    val listeners = mutableListOf<BaseAdapter.OnRecyclerViewItemDataClickListener<String>>()

    fun initTagRv(
        rv: RecyclerView,
        listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String>?,
        tags: List<String>
    ) {
        // A recycled row already has a TagAdapter, so only its listener and data are swapped,
        // without building a new adapter and layout manager.
        val adapter = rv.adapter as? TagAdapter
        if (adapter == null) {
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.adapter = TagAdapter(tags.toMutableList(), listener)
        } else {
            adapter.listener = listener
            adapter.setData(tags.toMutableList())
        }
    }

    class TagAdapter(
        list: MutableList<String>,
        var listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String>?
    ) : BaseAdapter<String>(R.layout.ds_adapter_tag, list) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.itemView.findViewById<TextView>(R.id.tvName).text = item
            holder.itemView.setOnClickListener {
                val l = listener
                if (l != null) {
                    l.onItemClick(item, holder.layoutPosition)
                } else {
                    // Iterates over a copy, so a listener that removes itself during the callback
                    // does not break the loop.
                    listeners.toList().forEach { it.onItemClick(item, holder.layoutPosition) }
                }
            }
        }
    }
}
