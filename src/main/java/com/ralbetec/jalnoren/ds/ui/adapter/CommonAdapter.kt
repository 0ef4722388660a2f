/*
 * Generic adapter in which DebugType maps each item to a view type and creates the holder, and
 * that holder's bindData draws the item. Binding adds a scale-on-touch effect to most holders and
 * can force wrap-content width. Two view tags are cleared on create, bind and recycle, so a reused
 * view carries no stale tag.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.utils.DsAnimationUtils

class CommonAdapter(var list: List<Any>) : RecyclerView.Adapter<BaseViewHolder>() {
    private var recyclerView: RecyclerView? = null
    /**
     * This is read in onBindViewHolder, so changing it affects only rows bound afterwards.
     */
    var isWidthWrapContent = false
    /**
     * The reference is stored as given, with no copy, and notifyDataSetChanged rebinds every row.
     */
    fun setData(list: List<Any>) {
        this.list = list
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = DebugType.onCreateViewHolder(parent, viewType)
        viewHolder.itemView.setTag(R.id.ds_adapter, null)
        viewHolder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        return viewHolder
    }

    /**
     * The empty branch only excludes the listed types, and WidgetPairViewHolder is excluded as
     * well.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        //以下类型不添加点击缩放效果
        if (holder is ControllerMessagesViewHolder ||
            holder is ControllerRadioButtonViewHolder ||
            holder is ControllerSwitchViewHolder ||
            holder is PageWidgetGroupViewHolder
        ) {
        } else if (holder !is WidgetPairViewHolder) {
            DsAnimationUtils.addScaleTouch(holder.itemView)
        }
        if (isWidthWrapContent) {
            // BaseViewHolder inflates with the parent, which gives the item view layout params, so
            // this value is set.
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = layoutParams
        }
        // The tags are cleared before bindData, so any tag that bindData sets survives the bind.
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        holder.bindData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return DebugType.getItemViewType(list[position])
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The reference is held only while attached, and onDetachedFromRecyclerView sets it back
        // to null.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }


}
