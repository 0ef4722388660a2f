/*
 * Draws a fixed-size vertical scrollbar over a RecyclerView. On each onDrawOver pass it reads the
 * list's scroll extent, range and offset. When the content is longer than the viewport, it paints
 * a light track and a darker thumb whose top moves in proportion to the offset. All sizes are
 * AutoLayout units multiplied by getUnitSize.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.superdo.magina.autolayout.AutoLayout

/**
 * 自定义 滚动条 Item Decoration
 */
class ScrollBarDecoration : RecyclerView.ItemDecoration() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * One RectF is reused for both the track and the thumb on every draw.
     */
    @JvmField
    var scrollRect = RectF()
    override fun onDrawOver(
        canvas: Canvas, parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas, parent, state),
                this,
                changeQuickRedirect,
                false,
                "onDrawOver(Canvas,RecyclerView,RecyclerView\$State)",
                arrayOf<Class<*>>(Canvas::class.java, RecyclerView::class.java, RecyclerView.State::class.java),
                Void.TYPE).isSupported) {
            return
        }
        super.onDrawOver(canvas, parent, state)
        val scrollBarWidth = AutoLayout.getUnitSize() * 10
        val scrollBarHeight = AutoLayout.getUnitSize() * 714
        val thumbHeight = AutoLayout.getUnitSize() * 204
        // The bar's left edge sits 34 units in from the parent's right side, and the bar is 10
        // units wide.
        val scrollBarRight = parent.width - AutoLayout.getUnitSize() * 34
        val scrollBarRadius = AutoLayout.getUnitSize() * 5
        val extent = parent.computeVerticalScrollExtent()
        val range = parent.computeVerticalScrollRange()
        val offset = parent.computeVerticalScrollOffset()
        val scrollDistance = (range - extent).toFloat()
        // Nothing is drawn when range minus extent is zero or less, meaning all content fits.
        if (scrollDistance > 0) {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = Color.parseColor("#F8F8F8")
            // Indexed assignment calls RectF.set(left, top, right, bottom); the track always spans
            // 714 units from the top, whatever the parent's height.
            scrollRect[scrollBarRight, 0f, scrollBarRight + scrollBarWidth] =
                0 + scrollBarHeight
            canvas.drawRoundRect(scrollRect,
                scrollBarRadius,
                scrollBarRadius,
                paint)
            paint.color = Color.parseColor("#EDEDED")
            // Example with unit size 1: range 3000 and extent 1000 give a distance of 2000. At
            // offset 500 the thumb top is 510 × 0.25 = 127.5, and at offset 2000 it reaches 510,
            // ending flush with the 714 track.
            val highY = 0 + (scrollBarHeight - thumbHeight) * (offset / scrollDistance)
            scrollRect[scrollBarRight, highY, scrollBarRight + scrollBarWidth] =
                highY + thumbHeight
            canvas.drawRoundRect(scrollRect,
                scrollBarRadius,
                scrollBarRadius,
                paint)
        }
    }
}
