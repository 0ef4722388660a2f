/*
 * Binds a ControllerRadioButton to a foldable card: the header shows its name and description, and
 * a nested vertical RecyclerView lists one row per key of radioDatas. Tapping the card flips
 * isUnfold on the model and shows or hides the expand area. The nested TagAdapter is built once,
 * kept in the RecyclerView's tag, and on later binds receives the new map and model through
 * updateData. Tapping a row passes its position, key and value to the model's onChange, and the
 * reset button calls onReset. Both then redraw every row, and each row's highlight comes from the
 * model's currentIndex.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class ControllerRadioButtonViewHolder(parent : ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_radio_button) {
    /**
     * Key-to-description map of the bound model; keys become the rows and values their second
     * line.
     */
    lateinit var radioDatas : Map<String, String>
    var tagAdapter : TagAdapter? = null
    override fun bindData(data: Any?) {
        super.bindData(data)
        if(data is ControllerRadioButton) {
            radioDatas = data.radioDatas
            itemView.findViewById<TextView>(R.id.tvName).text = data.name
            itemView.findViewById<TextView>(R.id.tvDes).text = data.describe
            // A recycled holder finds the adapter stored in the tag on an earlier bind, so it
            // updates that adapter instead of building a new one.
            if(itemView.findViewById<RecyclerView>(R.id.rvRadio).tag != null && itemView.findViewById<RecyclerView>(R.id.rvRadio).tag is BaseAdapter<*>) {
                tagAdapter = itemView.findViewById<RecyclerView>(R.id.rvRadio).tag as TagAdapter
            }
            if(tagAdapter == null) {
                tagAdapter = TagAdapter(radioDatas)
                tagAdapter?.controllerRadioButton = data
                itemView.findViewById<RecyclerView>(R.id.rvRadio).layoutManager = LinearLayoutManager(itemView.findViewById<RecyclerView>(R.id.rvRadio).context, RecyclerView.VERTICAL, false)
                itemView.findViewById<RecyclerView>(R.id.rvRadio).adapter = tagAdapter
                itemView.findViewById<RecyclerView>(R.id.rvRadio).tag = tagAdapter
            } else {
                // Swaps in this item's map and model so the rows and the highlight follow the
                // newly bound data.
                tagAdapter?.updateData(radioDatas, data)
            }

            // Listeners are set again on every bind so they act on the current data, not on the
            // item a recycled holder showed before.
            itemView.findViewById<TextView>(R.id.btnReset).setOnClickListener {
                data.onReset()
                tagAdapter?.notifyDataSetChanged()
            }

            // The fold state lives on the model, so it survives recycling and is applied again
            // just below.
            itemView.setOnClickListener {
                data.isUnfold = !data.isUnfold
                unfold(data.isUnfold)
            }
            unfold(data.isUnfold)
        }
    }
    fun unfold(isUnfold:Boolean){
        // GONE rather than INVISIBLE, so a folded card takes up no space.
        itemView!!.findViewById<LinearLayout>(R.id.llExpand)!!.visibility = if(isUnfold){View.VISIBLE} else{ View.GONE }
    }
    /**
     * Rows are the map keys in the map's iteration order; for a map of A to x and B to y, row 0
     * shows A with x and row 1 shows B with y.
     */
    class TagAdapter(radioDatas : Map<String, String>) : BaseAdapter<String>(R.layout.ds_adapter_controller_radio_button_item, radioDatas.keys.toMutableList()) {
        var radioDatas : Map<String, String> = radioDatas
        var controllerRadioButton : ControllerRadioButton? = null
        fun updateData(radioDatas : Map<String, String>, controllerRadioButton: ControllerRadioButton) {
            this.radioDatas = radioDatas
            setData(radioDatas.keys.toMutableList())
            this.controllerRadioButton = controllerRadioButton
        }
        override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, item: String) {
            holder.itemView.setOnClickListener {
                // A key with no entry sends an empty string as its value; the full redraw then
                // moves the highlight to match the model.
                controllerRadioButton?.onChange(holder.layoutPosition, item, radioDatas[item] ?: "")
                notifyDataSetChanged()
            }
            holder.itemView.findViewById<TextView>(R.id.tvItemName).text = item
            holder.itemView.findViewById<TextView>(R.id.tvItemDes).text = radioDatas[item]
            // Only the row whose position equals currentIndex is highlighted; with no model every
            // row gets the plain colours, and both branches set colours so recycled rows lose any
            // old highlight.
            if(controllerRadioButton != null && holder.layoutPosition == controllerRadioButton!!.currentIndex) {
                holder.itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(holder.itemView.resources.getColor(R.color.ds_color_card_16dp_super))
                holder.itemView.findViewById<TextView>(R.id.tvItemName).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom2))
            }else{
                holder.itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(holder.itemView.resources.getColor(R.color.ds_color_card_2dp_super))
                holder.itemView.findViewById<TextView>(R.id.tvItemName).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes).setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text2))
            }
        }
    }
}
