/*
 * Renders each recommended app as a row with its name and icon, and outlines only the row whose
 * position matches the base adapter's currentSelectPosition. All binding happens in
 * onBindViewHolder, so convert is left empty.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.core.bean.AppRecommendBean
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate

class ProductAdapter : BaseSingleSelectAdapter<AppRecommendBean>(R.layout.member_vh_product) {
    override fun convert(holder: BaseViewHolder, item: AppRecommendBean) {

    }

    /**
     * Binding is done here rather than in convert, so background, text and icon are all set on
     * every bind; a null entry in mData returns early and leaves the holder's views untouched.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = mData[position] ?: return
        val llBg = holder.getView<View>(R.id.bgView)
        val tvText = holder.getView<TextView>(R.id.tvText)
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        ShapeBuilder.create()
            .apply {
                // The selected row gets a transparent fill with a 5f stroke and 50f radius; every
                // other row gets only the transparent fill, with no stroke.
                if (currentSelectPosition == position) {
                    solid(R.color.transparent).stroke(
                        5f,
                        R.color.member_product_border
                    ).radius(50f)
                } else {
                    solid(R.color.transparent)
                }
            }
            .build(llBg)
        tvText.text = item.appName
        MemberCenterDelegate.loadImage(ivIcon, item.appIcon, R.drawable.member_ic_tab_default)
    }
}
