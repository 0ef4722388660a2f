/*
 * Draws a filled rounded shape with optional outer and inner blurred shadows and an optional line
 * grid behind its children. Shape data comes either from XML attributes, read once in init into a
 * ShadowShape, or from setData. onDraw passes the current shape to drawContent, which sizes the
 * shape to the view and then paints the outer shadow, the fill, the inner shadow and the grid in
 * that order. setViewColor changes the fill color of the stored shape and posts a redraw.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.membercenter.R
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class ShadowView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoRelativeLayout(context, attributeSet,defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal var data: ShadowShape? = null

    init {
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        // Software rendering makes the BlurMaskFilter used for the shadows take effect, because
        // mask filters are not applied on hardware-accelerated canvases on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        if (attributeSet != null) {
            readAttributes(attributeSet)
        }
    }

    /**
     * 设置网格
     */
    private fun drawShadow(canvas: Canvas) {
        val shadowShape = data
        if (shadowShape != null) {
            paint.reset()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#E8F4F8")
            paint.strokeWidth = LayoutUtil.getUnitSize(2).toFloat()
            paint.isAntiAlias = true
            // Both fields are reset here on every draw and then serve as loop cursors, so after
            // drawing they hold values past the view's size.
            shadowShape.cornerRadius = LayoutUtil.getUnitSize(36).toFloat()
            shadowShape.strokeWidth = LayoutUtil.getUnitSize(13).toFloat()

            //绘制横线
            do {
                // The do-while always draws at least one line. Example: if 13 units come to 13 px,
                // with shadowInset 20 and height 100, lines fall at y 13, 33, 53, 73 and 93, and
                // 113 ends the loop.
                canvas.drawLine(
                    0.0F,
                    shadowShape.strokeWidth,
                    width.toFloat(),
                    shadowShape.strokeWidth,
                    paint
                )
                shadowShape.strokeWidth += shadowShape.shadowInset
            } while (shadowShape.strokeWidth <= height.toFloat())
            //绘制纵线
            do {
                // Vertical lines start at cornerRadius and step by shadowPadding until they pass
                // the width.
                canvas.drawLine(
                    shadowShape.cornerRadius, 0.0F,
                    shadowShape.cornerRadius, height.toFloat(), paint
                )
                shadowShape.cornerRadius += shadowShape.shadowPadding
            } while (shadowShape.cornerRadius <= width.toFloat())

        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView)
        var builder = ShadowShape.Builder()
        // Every size attribute below is an integer scaled by this unit, and an attribute that is
        // absent stays 0.
        val unit = AutoLayout.getUnitSize(BBHelper.getApplication().getString(R.string.home_scale_2x_key))
        val leftTop =
            typedArray.getInteger(R.styleable.ShadowView_round_shadow_left_top, 0).times(
                unit
            )
        val rightTop =
            typedArray.getInteger(R.styleable.ShadowView_round_shadow_right_top, 0).times(
                unit
            )
        val rightBottom =
            typedArray.getInteger(R.styleable.ShadowView_round_shadow_right_bottom, 0).times(
                unit
            )
        val leftBottom =
            typedArray.getInteger(R.styleable.ShadowView_round_shadow_left_bottom, 0).times(
                unit
            )
        val all = typedArray.getInteger(R.styleable.ShadowView_round_shadow_all, 0).times(
            unit
        )

        builder.withCorners(ShadowShape.CornerRadii(leftTop, rightTop, rightBottom, leftBottom, all))
        val x = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_x, 0).times(
            unit
        )
        val y = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_y, 0).times(
            unit
        )
        val blur = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_blur, 0).times(
            unit
        )
        val expand = typedArray.getInteger(R.styleable.ShadowView_inner_shadow_expand, 0).times(
            unit
        )
        val color = typedArray.getColor(R.styleable.ShadowView_inner_shadow_color, 0)

        val x2 = typedArray.getInteger(R.styleable.ShadowView_outer_shadow_x, 0).times(
            unit
        )
        val y2 = typedArray.getInteger(R.styleable.ShadowView_outer_shadow_y, 0).times(
            unit
        )
        val blur2 = typedArray.getInteger(R.styleable.ShadowView_outer_shadow_blur, 0).times(
            unit
        )
        val expand2 =
            typedArray.getInteger(R.styleable.ShadowView_outer_shadow_expand, 0).times(unit)
        val color2 = typedArray.getColor(R.styleable.ShadowView_outer_shadow_color, 0)
        builder.withShadows(
            ShadowShape.ShadowParams(x2, y2, blur2, expand2, color2),
            ShadowShape.ShadowParams(x, y, blur, expand, color)
        )
        // The view_color attribute becomes the fill color that drawContent uses for the content
        // path.
        val colorShader = typedArray.getColor(R.styleable.ShadowView_view_color, 0);
        builder.withShadowType(colorShader);
        val showGrid = typedArray.getBoolean(R.styleable.ShadowView_show_grid, false)
        // show_grid turns on clipOutline, which makes drawContent draw the line grid.
        builder.withClipOutline(showGrid)

        val viewWidth =
            typedArray.getInteger(R.styleable.ShadowView_view_width, 0).times(unit)
        val viewHeight =
            typedArray.getInteger(R.styleable.ShadowView_view_height, 0).times(unit)
        builder.withSize(viewWidth, viewHeight)
        data = builder.build()
        // The array is recycled only after every value has been read.
        typedArray.recycle()
    }

    private fun drawContent(canvas: Canvas) {
        val shapeDrawable = data
        if (shapeDrawable != null) {
            // Updates the shape to the view's current size before its paths are requested.
            shapeDrawable.setSize(width.toFloat(), height.toFloat())
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val outerPath = shapeDrawable.outerPath()
            val outerShadow = shapeDrawable.outerShadow
            // The outer shadow is drawn before any clipping, so it can spread beyond the content
            // path.
            if (outerPath != null && outerShadow != null) {
                paint.reset()
                paint.color = outerShadow.opacity
                paint.style = Paint.Style.FILL
                // BlurMaskFilter rejects a radius of zero or less, so a zero radius draws the
                // shadow with a sharp edge.
                if (outerShadow.radius != 0.0f)
                    paint.maskFilter = BlurMaskFilter(outerShadow.radius, BlurMaskFilter.Blur.NORMAL)
                canvas.drawPath(outerPath, paint)
            }
            paint.reset()
            paint.color = shapeDrawable.shadowType
            paint.style = Paint.Style.FILL
            canvas.drawPath(shapeDrawable.contentPath, paint)
            // From here on, the inner shadow and the grid are confined to the content shape.
            canvas.clipPath(shapeDrawable.contentPath)
            val innerPath = shapeDrawable.innerPath()
            val innerShadow = shapeDrawable.innerShadow
            if (innerPath != null && innerShadow != null) {
                // EVEN_ODD leaves unfilled any area that is covered by an even number of subpaths.
                innerPath.fillType = Path.FillType.EVEN_ODD
                paint.reset()
                paint.color = innerShadow.opacity
                paint.style = Paint.Style.FILL
                if (innerShadow.radius != 0.0f)
                    paint.maskFilter = BlurMaskFilter(innerShadow.radius, BlurMaskFilter.Blur.NORMAL)
                canvas.drawPath(innerPath, paint)
            }
            if (shapeDrawable.clipOutline) {
                drawShadow(canvas)
            }
        }
    }

    fun getData(): ShadowShape? {
        return data
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            if (drawing)
                return
            // The inner finally clears the flag even when drawing throws, and the outer catch
            // keeps any exception from escaping onDraw.
            drawing = true
            try {
                drawContent(canvas)
            } finally {
                drawing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // to avoid reentrant calls of onDraw
    private var drawing = false

    fun setData(ui: ShadowShape) {
        data = ui
        // postInvalidate may be called from any thread.
        postInvalidate()
    }

    /**
     * 设置背景颜色
     */
    fun setViewColor(@ColorInt color: Int) {
        // With no shape set, the color is dropped, but a redraw is still posted.
        data?.shadowType = color
        postInvalidate()
    }
}
