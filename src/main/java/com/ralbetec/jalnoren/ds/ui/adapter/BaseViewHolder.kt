/*
 * Base holder that inflates the given layout into the parent without attaching it, keeps the last
 * bound item in data, and can tag its item view with a RecyclerView.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R

open class BaseViewHolder(parent: ViewGroup, resourceId: Int) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(resourceId, parent, false)
    ) {

    var data: Any? = null
    open fun bindData(data: Any?) {
        this.data = data
    }

    fun setRecycler(recyclerView: RecyclerView) {
        itemView.setTag(R.id.ds_adapter_recyclerView, recyclerView)
    }
}
