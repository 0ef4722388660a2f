/*
 * Builds solid rounded-rectangle GradientDrawables for backgrounds set at runtime. The
 * colour-resource and colour-string overloads resolve a colour and delegate to the @ColorInt
 * overload, which converts the radius with LayoutUtil.getUnitSize; a colour that cannot be
 * resolved falls back to black instead of throwing.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 动态背景辅助
 */
object DrawableHelper {

    fun createGradientDrawable(
        @ColorInt color: Int,
        radius: Float,
    ): GradientDrawable {
        // radius is in LayoutUtil units; the converted value becomes the drawable's corner radius
        // in pixels.
        val cornerRadius = LayoutUtil.getUnitSize(radius)
        return GradientDrawable().apply {
            setColor(color)
            this.cornerRadius = cornerRadius
        }
    }

    fun createGradientDrawable(
        context: Context,
        @ColorRes colorRes: Int,
        radius: Float,
    ): GradientDrawable {
        val color = try {
            ContextCompat.getColor(context, colorRes)
        } catch (e: Throwable) {
            e.printStackTrace()
            Color.BLACK
        }
        return createGradientDrawable(color, radius)
    }

    fun createGradientDrawable(
        colorStr: String,
        radius: Float,
    ): GradientDrawable {
        val color = try {
            // Accepts forms Color.parseColor understands, such as #RRGGBB or #AARRGGBB; anything
            // else throws and becomes black.
            Color.parseColor(colorStr)
        } catch (e: Throwable) {
            e.printStackTrace()
            Color.BLACK
        }
        return createGradientDrawable(color, radius)
    }

}
