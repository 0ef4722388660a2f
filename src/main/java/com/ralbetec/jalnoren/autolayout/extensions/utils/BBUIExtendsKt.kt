/*
 * View extensions that read custom XML attributes. The initAutoWidthAndHeight overloads turn
 * auto_width and auto_height unit values into pixel layout params through LayoutUtil, falling back
 * to defaults when an attribute is absent. collectRadius gathers per-side radii into a four-slot
 * array. Each function reads from a TypedArray obtained from the view's context and recycles it
 * when done.
 */
@file:JvmName("BBUIExtendsKt")

package com.ralbetec.jalnoren.autolayout.extensions.utils

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 初始化AutoView 的宽高
 * @param attrs AttributeSet
 */
fun View.initAutoWidthAndHeight(attrs: AttributeSet?, defaultWidth: Int = 20, defaultHeight: Int = 20) {
    val array = context?.obtainStyledAttributes(attrs, R.styleable.AutoView)
    array?.also {
        // getInt reads the raw unit count; e.g. auto_width="40" gives 40, which getUnitSize then
        // scales to pixels.
        val autoWidth = it.getInt(R.styleable.AutoView_auto_width, defaultWidth)
        val autoHeight = it.getInt(R.styleable.AutoView_auto_height, defaultHeight)
        it.recycle()
        // If the view has no layoutParams yet, the values are read but discarded.
        layoutParams?.also { layoutParams ->
            layoutParams.width = LayoutUtil.getUnitSize(autoWidth).toInt()
            layoutParams.height = LayoutUtil.getUnitSize(autoHeight).toInt()
        }
    }
}

/**
 * 初始化AutoView 的宽高
 * @param attrs AttributeSet
 */
fun View.initAutoWidthAndHeight(attrs: AttributeSet?, defaultWidth: Int) {
    // Kotlin prefers this overload over the defaulted one for two-argument calls, so height falls
    // back to 20 here.
    val array = context?.obtainStyledAttributes(attrs, R.styleable.AutoView)
    array?.also {
        val autoWidth = it.getInt(R.styleable.AutoView_auto_width, defaultWidth)
        val autoHeight = it.getInt(R.styleable.AutoView_auto_height, 20)
        it.recycle()
        layoutParams?.also { layoutParams ->
            layoutParams.width = LayoutUtil.getUnitSize(autoWidth).toInt()
            layoutParams.height = LayoutUtil.getUnitSize(autoHeight).toInt()
        }
    }
}

/**
 * 初始化AutoView 的宽高
 * @param attrs AttributeSet
 */
fun View.initAutoWidthAndHeight(attrs: AttributeSet?) {
    val array = context?.obtainStyledAttributes(attrs, R.styleable.AutoView)
    array?.also {
        val autoWidth = it.getInt(R.styleable.AutoView_auto_width, 20)
        val autoHeight = it.getInt(R.styleable.AutoView_auto_height, 20)
        it.recycle()
        layoutParams?.also { layoutParams ->
            layoutParams.width = LayoutUtil.getUnitSize(autoWidth).toInt()
            layoutParams.height = LayoutUtil.getUnitSize(autoHeight).toInt()
        }
    }
}

/**
 * 读取圆角数据
 */
fun View.collectRadius(attrs: AttributeSet?): FloatArray {
    // Slots 0 and 2 hold left and right, slots 1 and 3 hold top and bottom; each stays 0 unless an
    // attribute sets it.
    val out = floatArrayOf(0f, 0f, 0f, 0f)
    val typedArray: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.BBUI)
    typedArray?.also {
        when {
            // bbui_radius wins over every per-side attribute; e.g. radius 8 gives [8, 8, 8, 8]
            // even if bbui_radius_top is set.
            it.hasValue(R.styleable.BBUI_bbui_radius) -> {
                val radius = it.getFloat(R.styleable.BBUI_bbui_radius, 0f)
                out[0] = radius
                out[1] = radius
                out[2] = radius
                out[3] = radius
            }
            else -> {
                when {
                    // Otherwise vertical overrides top and bottom, and horizontal overrides left
                    // and right, each on its own; e.g. radius_vertical 4 with radius_left 2 gives
                    // [2, 4, 0, 4].
                    it.hasValue(R.styleable.BBUI_bbui_radius_vertical) -> {
                        val radiusV = it.getFloat(R.styleable.BBUI_bbui_radius_vertical, 0f)
                        out[1] = radiusV
                        out[3] = radiusV
                    }
                    else -> {
                        out[1] = it.getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                        out[3] = it.getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
                    }
                }
                when {
                    it.hasValue(R.styleable.BBUI_bbui_radius_horizontal) -> {
                        val radiusH = it.getFloat(R.styleable.BBUI_bbui_radius_horizontal, 0f)
                        out[0] = radiusH
                        out[2] = radiusH
                    }
                    else -> {
                        out[0] = it.getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                        out[2] = it.getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
                    }
                }
            }
        }
        // Recycled only after every read, since a recycled TypedArray must not be used again.
        it.recycle()
    }
    return out
}
