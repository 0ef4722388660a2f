/*
 * Two groups of view-sizing helpers live here: one pair writes a view's size, margins and padding
 * into its layout params, and the other computes a width or height from an image's aspect ratio.
 * The first pair differs only in whether each number is first scaled through the AutoLayout
 * library's LayoutUtil.getUnitSize or used as raw pixels. The unitSize fields are shared state,
 * read once when the object first loads; they are used only by convertUnitSize2xToUnitSizeX. Both
 * adapter methods build or reuse layout params, fill in the requested values, and then assign the
 * params back to the view.
 */
package com.jalnoren.utils

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import com.jalnoren.R
import com.jalnoren.app.App
import com.superdo.magina.autolayout.AutoLayout

object BBCommonHelp {

    /**
     * Read once from string resources when the object initializes; being var, any reassignment
     * changes every later call to convertUnitSize2xToUnitSizeX.
     */
    var unitSize = AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_key))
    var unitSize2x = AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key))

    /**
     * 按autoLayout的dp来适应控件
     *
     *@param v view
     *@param w W
     *@param h H
     *@param marginRectF L,R,T,D
     *@param paddingRectF L,R,T,D
     */
    fun adapterViewForAutoLayout(
        v: View,
        w: Float,
        h: Float,
        marginRectF: RectF? = null,
        paddingRectF: RectF? = null
    ) {
        // 1.获取布局属性
        var params: ViewGroup.LayoutParams? = v.layoutParams
        // (1)为null的话新建
        if (params == null) {
            // A view not yet attached has no layout params, so fresh MarginLayoutParams are
            // created. The final assignment back to v.layoutParams is what attaches them and
            // applies the new values.
            params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // (2)按需求宽高适配
        if (w != 0f) {
            // A width or height of 0 means leave that dimension as it is. Otherwise the value is
            // scaled by LayoutUtil.getUnitSize and truncated to whole pixels.
            params.width = com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(w).toInt()
        }
        if (h != 0f) {
            params.height = com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(h).toInt()
        }
        // (3)按需求外边距适配
        if (params is ViewGroup.MarginLayoutParams && marginRectF != null) {
            // Margins apply only when the params support them. Existing params of a plain
            // LayoutParams type silently drop the margin request, while padding is still applied.
            val marginLayoutParams = params
            marginLayoutParams.setMargins(
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(marginRectF.left).toInt(),
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(marginRectF.top).toInt(),
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(marginRectF.right).toInt(),
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(marginRectF.bottom).toInt()
            )
        }

        // 2.按需求内边距适配
        if (paddingRectF != null) {
            v.setPadding(
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(paddingRectF.left).toInt(),
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(paddingRectF.top).toInt(),
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(paddingRectF.right).toInt(),
                com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(paddingRectF.bottom).toInt()
            )
        }

        // 3.赋值
        v.layoutParams = params
    }

    /**
     * 按px来适应控件
     *
     *@param v view
     *@param w W
     *@param h H
     *@param marginRectF L,R,T,D
     *@param paddingRectF L,R,T,D
     */
    fun adapterViewMarginPadding(
        v: View,
        w: Float,
        h: Float,
        marginRectF: RectF? = null,
        paddingRectF: RectF? = null
    ) {
        // 1.获取布局属性
        var params: ViewGroup.LayoutParams? = v.layoutParams
        // (1)为null的话新建
        if (params == null) {
            params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // (2)按需求宽高适配
        if (w != 0f) {
            // Same flow as adapterViewForAutoLayout, but values are truncated pixels with no
            // scaling, so 12.9f becomes 12.
            params.width = w.toInt()
        }
        if (h != 0f) {
            params.height = h.toInt()
        }
        // (3)按需求外边距适配
        if (params is ViewGroup.MarginLayoutParams && marginRectF != null) {
            params.setMargins(
                marginRectF.left.toInt(),
                marginRectF.top.toInt(),
                marginRectF.right.toInt(),
                marginRectF.bottom.toInt()
            )
        }

        // 2.按需求内边距适配
        if (paddingRectF != null) {
            v.setPadding(
                paddingRectF.left.toInt(),
                paddingRectF.top.toInt(),
                paddingRectF.right.toInt(),
                paddingRectF.bottom.toInt()
            )
        }

        // 3.赋值
        v.layoutParams = params
    }

    /**
     * 根据传入的dp,自动转换成当前autoSize的dp
     */
    fun autoSize2Dp(dp: Float): Int {
        // Scales the value through LayoutUtil.getUnitSize, truncates it to Int, then hands the
        // pixel count to UIUtil.px2Dip.
        return UIUtil.px2Dip(
            com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize(dp).toInt()
        )
    }

    /**
     * 根据bitmap高，适配view高
     */
    fun getViewHeightByBitmap(viewWidth: Int, bitmap: Bitmap?): Int {
        var viewHeight = 0
        if (bitmap != null && viewWidth != 0) {
            // Keeps the bitmap's aspect ratio. Multiplying before dividing keeps integer
            // precision; for example, viewWidth 300 with a 1200x800 bitmap gives 300*800/1200 =
            // 200. A null bitmap or zero width returns 0.
            viewHeight = (viewWidth * bitmap.height / bitmap.width)
        }
        return viewHeight
    }

    /**
     * 根据给定的bitmap宽，适配view宽
     */
    fun getViewWidthByBitmap(viewHeight: Int, bitmap: Bitmap?): Int {
        var viewWidth = 0
        if (bitmap != null && viewHeight != 0) {
            // Mirror of the height case: viewHeight 200 with a 1200x800 bitmap gives 200*1200/800
            // = 300.
            viewWidth = (viewHeight * bitmap.width / bitmap.height)
        }
        return viewWidth
    }

    /**
     * 根据给定的view的宽，及给定的原图宽，原图高，计算出目标view的高
     * @param viewWidth 目标view宽
     * @param sourceWidth 原图宽
     * @param sourceHeight 原图高
     * @return 计算后的view高度
     */
    fun getViewHeightWithSource(viewWidth: Int, sourceWidth: Int, sourceHeight: Int): Int {
        var viewHeight = 0
        if (sourceHeight != 0 && sourceWidth != 0 && viewWidth != 0) {
            // Any zero among the three inputs yields 0. For example, viewWidth 540 with a
            // 1080x1920 source gives 540*1920/1080 = 960.
            viewHeight = (viewWidth * sourceHeight / sourceWidth)
        }
        return viewHeight
    }

    /**
     * 根据给定的view的高，及给定的原图宽，原图高，计算出目标view的宽
     * @param viewHeight 目标view高
     * @param sourceWidth 原图宽
     * @param sourceHeight 原图高
     * @return 计算后的view宽度
     */
    fun getViewWidthWithSource(viewHeight: Int, sourceWidth: Int, sourceHeight: Int): Int {
        // Same rule with width and height swapped; the result is truncated by integer division.
        return if (sourceHeight != 0 && sourceWidth != 0 && viewHeight != 0) {
            (viewHeight * sourceWidth / sourceHeight)
        } else 0
    }

    /**
     * 是否点击过快
     */
    fun isFastClick(view: View?, intervalMillis: Long = 1000): Boolean {
        return if (view == null) {
            // A null view counts as a fast click, so callers that skip fast clicks also skip null
            // views.
            true
        } else ClickUtils.isFastDoubleClick(view, intervalMillis)
    }

    /**
     * 无网络提醒
     */
    fun playNoNet() {
        ToastUtil.toastShort(App.get().getString(R.string.setting_net))
        // Shows the toast and plays the sound together, without waiting for either.
        SoundUtil.get().playEffect(R.raw.no_net_zh)
    }

    /**
     * 将以2x基准为单位的尺寸转换成当前基准的尺寸
     */
    fun convertUnitSize2xToUnitSizeX(width: Float): Float {
        // Rescales by the ratio of the two unit sizes; for example, if unitSize2x were twice
        // unitSize, 10f would become 20f.
        return width * unitSize2x / unitSize
    }
}
