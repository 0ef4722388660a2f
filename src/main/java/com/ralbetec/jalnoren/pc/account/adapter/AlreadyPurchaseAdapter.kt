/*
 * Binds title strings into purchased-item cards and builds each card's rounded background in code.
 * onBindViewHolder does all the binding, and convert is empty.
 */
package com.ralbetec.jalnoren.pc.account.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.pc.account.R
import com.ralbetec.jalnoren.pc.account.base.BaseViewHolder
import com.ralbetec.jalnoren.pc.core.utils.UIUtil

class AlreadyPurchaseAdapter : BaseAdapter<String>(R.layout.item_already_purchase) {
  override fun convert(holder: BaseViewHolder, item: String?) {
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // A null entry returns early, and the recycled view keeps its old content.
    val item = data[position] ?: return
    val params = holder.getView<View>(R.id.parentLl).layoutParams as FrameLayout.LayoutParams
    // Positions 0 and 1 get no top margin. From position 2 on, each card gets 7dp, converted to
    // pixels.
    if (position == 0 || position == 1) {
      params.topMargin = 0
    } else {
      params.topMargin = UIUtil.dp2px(context, 7)
    }
    val titleTv = holder.getView<TextView>(R.id.titleTv)
    if (titleTv != null) {
      titleTv.text = item
    }
    // The background shape is rebuilt on every bind, using the item color and an 8 radius.
    ShapeBuilder.create().solid(R.color.pc_already_purchase_item_bg).radius(8F)
      .build(holder.getView<View>(R.id.parentLl))
  }
}
