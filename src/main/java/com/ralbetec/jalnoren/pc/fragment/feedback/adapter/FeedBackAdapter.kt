/*
 * Shows a list of strings as single-choice radio buttons in a RecyclerView. A tap records the
 * row's adapter position in selectedPosition and rebinds every row so only that row shows checked.
 * It then reports the position to the optional OnItemOnClick listener.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.pc.fragment.feedback.R
import com.ralbetec.jalnoren.pc.fragment.feedback.common.LayoutUtil
import com.ralbetec.jalnoren.pc.fragment.feedback.widget.BBRadioButton

class FeedBackAdapter(
    val context: Context,
    private val items: List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //选中下标
    private var selectedPosition = -1

    private var itemClickListener: OnItemOnClick? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Both true and false are written on each bind, because a recycled holder keeps the
            // checked state of the row it showed before.
            holder.rbType.isChecked =
                selectedPosition == position
            holder.rbType.text = items[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = inflater.inflate(R.layout.item_radiobutton, parent, false)
        return ViewHolder(root)
    }

    fun setItemOnClick(l: OnItemOnClick?) {
        itemClickListener = l
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var rbType: BBRadioButton

        init {
            rbType = itemView.findViewById(R.id.rb_type)
            LayoutUtil.setViewPadding(rbType, 90.0f, 15.0f, 30.0f, 15.0f)
            rbType.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is stored before notifyDataSetChanged so the rebind unchecks the old
            // row and checks this one; taps on row 2 then row 0 leave only row 0 checked.
            selectedPosition = adapterPosition
            notifyDataSetChanged()
            if (null != itemClickListener) {
                itemClickListener?.item(selectedPosition)
            }
        }
    }

    interface OnItemOnClick {
        fun item(position: Int)
    }
}
