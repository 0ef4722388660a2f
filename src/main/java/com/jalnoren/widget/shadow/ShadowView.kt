/*
 * A relative layout that paints a rounded filled shape with optional blurred outer and inner
 * shadows and an optional grid in its own onDraw, which runs before its children are drawn. XML
 * attributes are scaled, packed into a ShadowUiData through its Config builder, and setData can
 * replace that data later. Each draw first hands the data the current view size, then paints the
 * outer shadow, the base fill, a clip to the shape, the inner shadow and the grid in that order.
 * All of these steps share one Paint that is reset before each use.
 */
package com.jalnoren.widget.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.jalnoren.R
import com.jalnoren.app.App
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class ShadowView : AutoRelativeLayout {

    private var drawing = false
    private val paint: Paint
    private var uiData : ShadowUiData? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        // ViewGroups skip onDraw by default, so without this the shape and shadows would never be
        // painted.
        setWillNotDraw(false)
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Only inflation from XML fills uiData here; a view built in code draws nothing until
        // setData is called.
        if (attributeSet != null) {
            readAttributes(attributeSet)
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView)
        val config = ShadowUiData.Config()
        // Every integer size below is multiplied by this factor, so a round attribute of 10 with a
        // scale of 2 becomes 20.
        val scale = AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key))

        //圆角的配置
        val roundLeftTop = typedArray.getInteger(R.styleable.ShadowView_round_shadow_left_top, 0) * scale
        val roundRightTop = typedArray.getInteger(R.styleable.ShadowView_round_shadow_right_top, 0) * scale
        val roundRightBottom = typedArray.getInteger(R.styleable.ShadowView_round_shadow_right_bottom, 0) * scale
        val roundLeftBottom = typedArray.getInteger(R.styleable.ShadowView_round_shadow_left_bottom, 0) * scale
        val roundAll = typedArray.getInteger(R.styleable.ShadowView_round_shadow_all, 0) * scale

        config.setRound(ShadowUiData.Round(roundLeftTop, roundRightTop, roundRightBottom, roundLeftBottom, roundAll))

        //内阴影
        val innerShadowOffsetX = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_x, 0) * scale
        val innerShadowOffsetY = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_y, 0) * scale
        val innerShadowBlur = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_blur, 0) * scale
        val innerShadowSpread = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_expand, 0) * scale
        // Colors are not scaled, and the default of 0 is a fully transparent color, so an unset
        // shadow color paints nothing visible.
        val innerShadowColor = typedArray.getColor(R.styleable.ShadowView_inner_shadow_color, 0)

        val innerShadow = ShadowUiData.Shadow(
                innerShadowOffsetX,
                innerShadowOffsetY,
                innerShadowBlur,
                innerShadowSpread,
                innerShadowColor)

        // 外阴影
        val outerShadowOffsetX = typedArray.getInteger(R.styleable.ShadowView_outer_shadow_x, 0) * scale
        val outerShadowOffsetY = typedArray.getInteger(R.styleable.ShadowView_outer_shadow_y, 0) * scale
        val outerShadowBlur = typedArray.getInteger(R.styleable.ShadowView_outer_shadow_blur, 0) * scale
        val outerShadowSpread = typedArray.getInteger(R.styleable.ShadowView_outer_shadow_expand, 0) * scale
        val outerShadowColor = typedArray.getColor(R.styleable.ShadowView_outer_shadow_color, 0)

        val outerShadow = ShadowUiData.Shadow(
                outerShadowOffsetX,
                outerShadowOffsetY,
                outerShadowBlur,
                outerShadowSpread,
                outerShadowColor)

        config.setShadow(outerShadow, innerShadow)

        //view颜色
        val color = typedArray.getColor(R.styleable.ShadowView_view_color, 0)
        config.setColor(color)

        // Read back as isShowGrid at the end of drawShadow to decide whether the grid is painted.
        config.isGridShow(typedArray.getBoolean(R.styleable.ShadowView_show_grid, false))

        //view本身的尺寸
        val width = typedArray.getInteger(R.styleable.ShadowView_view_width, 0) * scale
        val height = typedArray.getInteger(R.styleable.ShadowView_view_height, 0) * scale
        config.setViewSize(width, height)

        // The data is taken only after every setter has run, and the typed array is recycled only
        // after the last read from it.
        uiData = config.uiData
        typedArray.recycle()
    }


    /**
     * Returns with nothing drawn when no data is set, and passes the current view size first so
     * that the paths requested below match the view's bounds.
     */
    private fun drawShadow(canvas: Canvas) {
        val p = paint
        val d = uiData
        if(d == null) {
            return
        }
        d.setCanvasSize(width.toFloat(), height.toFloat())
        
        // This filter adds anti-aliasing and bitmap filtering to every paint drawn on this canvas,
        // not only to the shared paint.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val current = uiData
        if(current != null) {
            // 绘制外阴影
            val outerShadowPath = current.getOuterShadowPath()
            if (outerShadowPath != null && current.outerShadow != null) {
                // Each step resets the shared paint first, so no mask filter or color carries over
                // from an earlier step.
                p.reset()
                p.color = current.outerShadow!!.color
                p.style = Paint.Style.FILL
                // With a blur of 0 no mask filter is set and the shadow is drawn as a hard-edged
                // shape.
                if (current.outerShadow?.blur != 0F) {

                    p.maskFilter = BlurMaskFilter(current.outerShadow!!.blur, BlurMaskFilter.Blur.NORMAL)
                }
                canvas.drawPath(outerShadowPath, p)
            }


            // 绘制基础颜色
            p.reset()
            p.color = current.color
            p.style = Paint.Style.FILL
            canvas.drawPath(current.getClipPath(), p)

            // The clip comes after the base fill, so the inner shadow and the grid drawn later
            // stay inside the shape.
            canvas.clipPath(current.getClipPath())

            //绘制内阴影
            val innerShadowPath = current.getInnerShadowPath()
            if (innerShadowPath != null && current.innerShadow != null) {
                // Even-odd filling paints only the areas covered an odd number of times, so a path
                // with an outer and an inner contour fills just the band between them.
                innerShadowPath.fillType = Path.FillType.EVEN_ODD
                p.reset()
                p.color = current.innerShadow!!.color
                p.style = Paint.Style.FILL
                if (current.innerShadow?.blur != 0F) {
                    p.maskFilter = BlurMaskFilter(current.innerShadow!!.blur, BlurMaskFilter.Blur.NORMAL)
                }
                canvas.drawPath(innerShadowPath, p)
            }
        }

        //网格线
        if (d.isShowGrid) {
            drawGrid(canvas)
        }

    }


    internal fun getData(): ShadowUiData? {
        return uiData
    }


    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // The flag makes a nested onDraw call return at once, and the inner finally clears it
            // even when drawing throws.
            if (drawing) {
                return
            }
            drawing = true
            try {
                drawShadow(canvas)
            } finally {
                drawing = false
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so a failed draw leaves the view partly
            // painted instead of crashing.
            e.printStackTrace()
        }
    }


    internal fun setData(ui: ShadowUiData) {
        this.uiData = ui
        // postInvalidate schedules the redraw on the UI thread, so this can be called from any
        // thread.
        postInvalidate()
    }

    fun setViewColor(color :Int) {
        // When no data is set the color is dropped, but a redraw is still requested.
        uiData?.color = color
        postInvalidate()
    }

    private fun drawGrid(canvas: Canvas) {
        val data = uiData
        if(data == null) {
            return
        }
        val p = paint
        p.reset()
        p.style = Paint.Style.FILL
        p.color = Color.parseColor("#E8F4F8")
        p.strokeWidth = LayoutUtil.getUnitSize(2).toFloat()
        p.isAntiAlias = true

        // The start positions are reset on every call because the loops below advance these fields
        // on the shared data.
        data.gridStartX = LayoutUtil.getUnitSize(36).toFloat()
        data.gridStartY = LayoutUtil.getUnitSize(13).toFloat()

        // 画横行
        do {
            canvas.drawLine(0f, data.gridStartY, width.toFloat(), data.gridStartY, p)
            data.gridStartY += data.gridSpaceY
        } while (!(data.gridStartY > height))

        // 画竖行
        do {
            canvas.drawLine(data.gridStartX, 0f, data.gridStartX, height.toFloat(), p)
            data.gridStartX += data.gridSpaceX
        } while (!(data.gridStartX > width))

    }
}
