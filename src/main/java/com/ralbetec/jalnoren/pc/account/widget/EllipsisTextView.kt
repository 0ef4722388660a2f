/*
 * Shows text on a single line with an end ellipsis at a fixed scaled pixel size, and after each
 * draw reports through a callback whether the text was cut off.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class EllipsisTextView : AutoTextView {

    constructor(context: Context): this(context,null)

    constructor(context: Context,attrs: AttributeSet?): this(context,attrs,0)

    constructor(context: Context,attrs: AttributeSet?, defStyleAttr: Int): super(context,attrs,defStyleAttr){
        // These defaults are set after the superclass constructor, so they override any ellipsize,
        // maxLines or textSize given in XML attributes.
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.getUnitSize(32f))
    }


    /**
     * This is called after every draw, so it may receive the same value repeatedly.
     */
    var ellipsisFunction:((isEllipsis:Boolean)->Unit)? = null

    private fun notifyEllipsis(v:EllipsisTextView){
        val layout = v.layout ?: return
        val isEllipsis = layout.getEllipsisCount(v.lineCount-1) != 0
        ellipsisFunction?.invoke(isEllipsis)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas);
        // the layout is only final after drawing, so check the ellipsis afterwards
        post{notifyEllipsis(this)}
    }

}
