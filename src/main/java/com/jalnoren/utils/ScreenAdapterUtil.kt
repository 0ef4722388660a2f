/*
 * Works out image and container sizes for full-screen backgrounds, using App's orientation flag
 * and the phone's width and height. computeWHByImageWh fits an image inside a box while keeping
 * its ratio. The two layout-param builders size a centered container to a 16:9 ratio (1920/1080)
 * and center it with symmetric margins. The inner version shrinks the container until it fits on
 * screen. The over version enlarges it past the screen edges, which can produce negative margins.
 * backgroundImageAdapter sets a drawable with a centered matrix from BitmapUtil.
 */
package com.jalnoren.utils

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 屏幕适配工具类
 */
object ScreenAdapterUtil {
    /**
     * 日志前缀标识
     */
    const val TAG = "Screen_Adapter_TAG"

    /**
     * 仅内部打印调试日志
     */
    private fun showLog(msg: String) {
        // Logging happens only in debug builds.
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, msg)
        }
    }

    /**
     * [手机] 适配中心剪切 center_crop
     * 最后展示的是最大图,即尽量放大显示图片内容
     *  1.确保图片比例与控件比例相等
     */
    fun backgroundImageAdapter(iv: ImageView?, drawableId: Int) {
        if (iv == null) {
            return
        }
        // 0.图片
        val drawable = UIUtil.getDrawable(drawableId) ?: return
        // 1.剪切
        BitmapUtil.setImageMatrix(
            iv, drawable.intrinsicWidth,
            drawable.intrinsicHeight, Gravity.CENTER
        )
        // 2.设置图片
        iv.setImageDrawable(drawable)
    }

    /**
     * 以原比例计算最佳的图片显示大小
     * @param ivMaxWidth        最大内容宽度
     * @param ivMaxHeight       最大内容高度
     * @param intrinsicWidth    图片真实宽度
     * @param intrinsicHeight   图片真实高度
     */
    fun computeWHByImageWh(
        ivMaxWidth: Float,
        ivMaxHeight: Float,
        intrinsicWidth: Int,
        intrinsicHeight: Int
    ): Pair<Int, Int> {

        showLog("图片控件宽高: ${ivMaxWidth}*${ivMaxHeight}")

        // 0.最大宽高
        val maxWidth = ivMaxWidth.toInt()
        val maxHeight = ivMaxHeight.toInt()

        var resultWidth: Int
        var resultHeight: Int

        // 1.计算最终宽高
        if (intrinsicWidth >= intrinsicHeight) {
            //↔
            resultWidth = maxWidth
            // For a wide image, fill the width first; a 400x300 box with a 1000x500 image gives
            // 400 x 400*500/1000 = 200, which fits.
            resultHeight = maxWidth * intrinsicHeight / intrinsicWidth
            //调整:父布局可能会比较矮
            if (resultHeight > maxHeight) {
                // If the height overflows, refit by height instead; a 1000x900 image in a 400x300
                // box gives 360 > 300, so the result becomes 300*1000/900 = 333 x 300.
                resultWidth = maxHeight * intrinsicWidth / intrinsicHeight
                resultHeight = maxHeight
            }
        } else {
            //↕
            resultHeight = maxHeight
            // For a tall image, fill the height first; a 400x300 box with a 500x1000 image gives
            // 150 x 300.
            resultWidth = maxHeight * intrinsicWidth / intrinsicHeight
            //调整:父布局可能会比较细
            if (resultWidth > maxWidth) {
                resultWidth = maxWidth
                // If the width still overflows, fit by width instead, so both results stay within
                // the box.
                resultHeight = maxWidth * intrinsicHeight / intrinsicWidth
            }
        }

        showLog("计算图片最终: ${resultWidth}*${resultHeight}")

        // 2.返回
        return resultWidth to resultHeight
    }

    /**
     * 获取内嵌剪切的布局;
     * [手机竖屏]:显示内容为调整到16:9后的图片内容,因为已经内嵌了,所以全屏
     * [手机横屏]:宽是图片比例,大于屏幕,上下切掉
     * @return 竖屏的:调整到16:9后的图片内容,然后再调整到全屏显示
     */
    fun getInnerCutOutLp(): LinearLayout.LayoutParams {
        // 0.变量
        var marginVertical: Int
        var marginHorizontal: Int
        var containerWidth: Int
        var containerHeight: Int
        // The ratio is about 1.778; containers are sized to this 16:9 shape, derived from the
        // phone's width or height.
        val defaultScreenRate = 1920f / 1080f
        // Both sizes are overwritten below.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER

        // 1.计算参数
        if (App.get().isScreenVertical) {
            // =======================
            //           竖屏
            // =======================
            // 根据宽,调整到默认屏幕比例的图片,确保完全显示
            val sourceHeight = ((App.getPhoneConf().width) / defaultScreenRate).toInt()
            // 宽度显示的是源图宽度
            containerWidth = App.getPhoneConf().width
            // 高度是要显示出来的高
            containerHeight = sourceHeight
            // 顶底需要显示的偏移
            marginVertical =
                (App.getPhoneConf().width - sourceHeight) / 2
            // 左右不需要
            marginHorizontal = 0
        } else {
            // =======================
            //           横屏
            // =======================
            // 根据高度,调整到默认屏幕比例的图片,确保完全显示
            val sourceWidth = (App.getPhoneConf().width * defaultScreenRate).toInt()
            // 宽度显示到最大屏幕宽度
            containerWidth = sourceWidth
            // 高度显示原始高度
            containerHeight = App.getPhoneConf().width
            // 左右需要偏移
            marginHorizontal = (App.getPhoneConf().height - sourceWidth) shr 1
            // 顶底不需要偏移
            marginVertical = 0
            // A negative offset means the 16:9 width is wider than the height value. In that case,
            // fit by height instead. For example, with width 1080 and height 1800: sourceWidth =
            // 1920, offset = (1800-1920) shr 1 = -60, so containerWidth becomes 1800,
            // containerHeight becomes 1012, and marginVertical = (1080-1012) shr 1 = 34.
            if (marginHorizontal < 0) {
                // 变为高度显示为最大高度,宽度显示为原始宽度
                containerWidth = App.getPhoneConf().height
                // Converting to Int truncates, so 1800/1.778 gives 1012 rather than 1012.5.
                containerHeight = (App.getPhoneConf().height / defaultScreenRate).toInt()
                // 左右不需要偏移
                marginHorizontal = 0
                // 顶底需要偏移
                marginVertical = (App.getPhoneConf().width - containerHeight) shr 1
            }
        }

        // 2.赋值
        lp.width = containerWidth
        lp.height = containerHeight
        // The same value goes on both sides of each axis, so the container stays centered. With
        // width 1080 in portrait, the height is 607 and the top and bottom margins are
        // (1080-607)/2 = 236.
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)

        return lp
    }

    /**
     * 获取超屏的布局(撑满情况);
     * [手机竖屏]:图片显示满高原图,左右切掉
     * [手机横屏]:图片显示满高原图,左右切掉
     */
    fun getOverCutOutLp(): LinearLayout.LayoutParams {
        // 0.变量
        var marginVertical: Int
        var marginHorizontal: Int
        var containerWidth: Int
        var containerHeight: Int
        // The opposite of getInnerCutOutLp: here the container is allowed to be larger than the
        // screen, so margins can be negative.
        val defaultScreenRate = 1920f / 1080f
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER

        // 1.计算参数
        if (App.get().isScreenVertical) {
            // =======================
            //           竖屏
            // =======================
            // 根据高,调整到默认屏幕比例的图片,确保完全显示
            val sourceWidth = (App.getPhoneConf().height / defaultScreenRate).toInt()
            // 宽度显示的是源图高度
            containerWidth = App.getPhoneConf().height
            // 高度是要显示出来的高
            containerHeight = sourceWidth
            // 顶底需要显示的偏移
            marginVertical =
                (App.getPhoneConf().width - sourceWidth) / 2
            // 左右也需要
            marginHorizontal = (App.getPhoneConf().height - containerWidth) shr 1
        } else {
            // =======================
            //           横屏
            // =======================
            // 根据宽度,调整到默认屏幕比例的图片,确保完全显示
            val sourceWidth =
                (App.getPhoneConf().width * defaultScreenRate).toInt()
            // 宽度显示为按比例放大后的宽
            containerWidth = sourceWidth
            // 高度显示原始高度
            containerHeight = App.getPhoneConf().width
            // 顶底不需要偏移
            marginVertical = 0
            // 左右需要偏移
            marginHorizontal = (App.getPhoneConf().height - sourceWidth) shr 1
            // A positive offset means the 16:9 box is narrower than the height value, so it is
            // widened to fill it. For example, with width 1080 and height 2340: sourceWidth =
            // 1920, offset = 210 > 0, so containerWidth becomes 2340, containerHeight becomes
            // 1316, and marginVertical = (1080-1316) shr 1 = -118.
            if (marginHorizontal > 0) {
                // 变为宽度显示为最大宽度,高度显示为原始高度
                containerWidth = App.getPhoneConf().height
                // The ratio is applied to the new width, so the box stays 16:9 while its top and
                // bottom overhang.
                containerHeight = (containerWidth / defaultScreenRate).toInt()
                // 软顶底
                marginVertical = (App.getPhoneConf().width - containerHeight) shr 1
                // 硬左右
                marginHorizontal = 0
            }
        }

        // 2.赋值
        lp.width = containerWidth
        lp.height = containerHeight
        // In portrait, containerWidth equals height, so marginHorizontal evaluates to 0. The
        // vertical margin, (width - height/1.778)/2, turns negative whenever that height value
        // exceeds the width.
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)

        return lp
    }

}
