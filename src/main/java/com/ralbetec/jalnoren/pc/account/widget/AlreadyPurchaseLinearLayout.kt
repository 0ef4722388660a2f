/*
 * Compound layout that lists already-purchased items in one text line with a "more" button beside
 * it. The init block inflates the layout, styles the button with a 6f rounded background and wires
 * it to moreClickFunction behind a double-click guard. The text view reports through
 * ellipsisFunction whether it is truncated, which toggles the button between VISIBLE and
 * INVISIBLE. setAlreadyPurchaseList joins the items into that text.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.pc.account.R
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class AlreadyPurchaseLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoLinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private fun onMoreClick(layout:AlreadyPurchaseLinearLayout,view:View?){
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            // Does nothing while no callback has been assigned.
            layout.moreClickFunction?.invoke()
        }
    }

    var moreClickFunction:(()->Unit)? = null

    init {
        // Inflation must precede initViews, which looks up children of the inflated layout.
        inflate(context, R.layout.view_already_purchase, this)
        initViews()
    }

    private fun initViews() {
        ShapeBuilder.create()
            .radius(6f)
            .solid(R.color.pc_already_purchase_more_bg)
            .build(findViewById<AutoLinearLayout>(R.id.alreadyPurchaseMoreLl))
        findViewById<AutoLinearLayout>(R.id.alreadyPurchaseMoreLl).setOnClickListener { onMoreClick(this, it) }
        findViewById<EllipsisTextView>(R.id.alreadyPurchaseTv).ellipsisFunction = {
            if(it) {
                findViewById<AutoLinearLayout>(R.id.alreadyPurchaseMoreLl).visibility = View.VISIBLE
            }else{
                // INVISIBLE rather than GONE keeps the button's space, so the text width does not
                // shift.
                findViewById<AutoLinearLayout>(R.id.alreadyPurchaseMoreLl).visibility = View.INVISIBLE
            }
        }
    }

    fun setAlreadyPurchaseList(list:List<String>){
        if(list.isEmpty()){
            findViewById<EllipsisTextView>(R.id.alreadyPurchaseTv).text = ""
        }else {
            //数据处理
            val sb = StringBuilder()
            // Joins with "、" between items only: ["A","B","C"] gives "A、B、C", and a single item
            // gets no separator.
            for (i in list.indices) {
                sb.append(list[i])
                if (i != list.size - 1) {
                    sb.append("、")
                }
            }
            findViewById<EllipsisTextView>(R.id.alreadyPurchaseTv).text = "$sb"
        }
    }

}
