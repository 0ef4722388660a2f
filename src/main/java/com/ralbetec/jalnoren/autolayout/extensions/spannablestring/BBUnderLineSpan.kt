/*
 * Draws text with a colored line under it in place of the normal glyph run. getSize reserves only
 * the measured text width, so any adjustLineWidth extension spills past the span's bounds.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 下划线ReplacementSpan
 *
 */
class BBUnderLineSpan(var underLineColor: Int, var adjustLineWidth: Int = 0, var adjustLineY: Int = 0) :
    ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.color = underLineColor
        val textWidth = paint.measureText(text, start, end)
        val adjustLineWidthPx = LayoutUtil.getUnitSize(adjustLineWidth)
        // The line sits half the font's bottom metric below the baseline, then moves by
        // adjustLineY after LayoutUtil converts it to pixels.
        val realY = y + paint.fontMetrics.bottom / 2 + LayoutUtil.getUnitSize(adjustLineY)
        canvas.drawLine(
            x - adjustLineWidthPx, realY,
            x + textWidth + adjustLineWidthPx, realY,
            paint
        )
        // The text uses the same paint, so it is also drawn in underLineColor.
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}
