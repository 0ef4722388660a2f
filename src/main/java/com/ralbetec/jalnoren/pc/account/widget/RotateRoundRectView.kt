/*
 * Draws a filled rounded rectangle, rotated about the view's centre, over whatever the parent text
 * view draws. init reads the fill colour, corner radius and angle from attributes. onMeasure keeps
 * the incoming spec sizes as the rectangle's size and makes the view a square whose side is the
 * rectangle's diagonal, so the rectangle has room at any angle. onDraw centres the rectangle in
 * that square and rotates the canvas before drawing it.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ralbetec.jalnoren.pc.account.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView
import kotlin.math.pow
import kotlin.math.sqrt

class RotateRoundRectView @JvmOverloads constructor(mContext: Context, mAttrs: AttributeSet? = null, mDefStyleAttr: Int = 0)
    : AutoTextView(mContext, mAttrs, mDefStyleAttr) {
    // 旋转角度（角）
    private var rotateAngle: Int = 0
    // RoundRect属性
    private var paint: Paint? = null
    private var rect: RectF? = null
    // 圆角大小
    private var radius: Float = 0f

    // 测量得到的矩形宽高
    private var rectWidth: Int = 0
    private var rectHeight: Int = 0

    override fun init(context: Context, attrs: AttributeSet?) {
        super.init(context, attrs)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateRoundRectView, 0, 0)
        rect = RectF()
        val rrrvSolid = typedArray.getColor(R.styleable.RotateRoundRectView_rrrv_solid, Color.WHITE)
        val rrrvRadius = typedArray.getFloat(R.styleable.RotateRoundRectView_rrrv_radius, 0f)
        rotateAngle = typedArray.getInt(R.styleable.RotateRoundRectView_rrrv_rotate_angle, 0)
        paint = Paint().apply {
            style = Paint.Style.FILL
            color = rrrvSolid
        }
        // The radius attribute is read as a plain float and passed through LayoutUtil.getUnitSize
        // before it is used for both corner axes.
        radius = LayoutUtil.getUnitSize(rrrvRadius)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        // The text is drawn first and is not rotated; the rectangle is painted over it.
        super.onDraw(canvas)
        // This save pairs with the restore below, so the rotation does not carry over to later
        // drawing on this canvas.
        canvas?.save()
        //旋转画布
        canvas?.rotate(rotateAngle.toFloat(), this.width / 2f, this.height / 2f)
        // 绘制圆角矩形
        val leftX = (width - rectWidth) / 2f
        // Centring example: for specs of 100 by 60 the view is 116 square, so leftX = (116 - 100)
        // / 2 = 8 and top = (116 - 60) / 2 = 28.
        val top = (height - rectHeight) / 2f
        val rightX = rectWidth + leftX
        val bottom = rectHeight + top
        rect?.set(leftX, top, rightX, bottom)
        rect?.let {
            canvas?.drawRoundRect(it, radius, radius, paint!!)
            //恢复原来画布
            canvas?.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come straight from the specs whatever their mode, not from the size that
        // super.onMeasure worked out.
        rectWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        rectHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // 设置对角线
        val size = sqrt((rectWidth.toDouble().pow(2) + rectHeight.toDouble().pow(2))).toInt()
        setMeasuredDimension(size, size);
    }

}
