/*
 * Holds the size, corner and shadow settings for a rounded view and turns them into Android Path
 * objects for clipping and for inner and outer shadows. The nested Config builder fills the
 * fields. setCanvasSize must run before any path is requested, because it fills in a zero view
 * size and clamps the corner radii. The view rectangle sits centred in the canvas. Each shadow
 * rectangle is that rectangle shifted by the shadow offset and grown or shrunk by expand, and
 * buildShadowPath traces every rectangle in the same corner order.
 */
package com.jalnoren.widget.shadow

import android.graphics.Path
import android.graphics.RectF

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import com.superdo.magina.autolayout.util.LayoutUtil

import kotlin.math.abs

/**
 * Description：UI 配置
 */
internal class ShadowUiData private constructor() {

    /**
     * 绘制容器尺寸（可以大于 {@param viewSize}）
     */
    private var canvasSize = Size(0f, 0f)

    /**
     * A zero width or height here means the view takes the full canvas size once setCanvasSize
     * runs.
     */
    private var viewSize = Size(0f, 0f)

    var color = 0

    var isShowGrid = false
        private set

    private var round = Round()

    /**
     * 外阴影(目前作用于绘制部分）
     */
    var outerShadow: Shadow? = null

    /**
     * 将要移除的内阴影部分
     */
    var innerShadow: Shadow? = null

    var gridStartX = LayoutUtil.getUnitSize(8).toFloat()

    var gridStartY = LayoutUtil.getUnitSize(13).toFloat()

    var gridSpaceX = LayoutUtil.getUnitSize(27).toFloat()

    var gridSpaceY = LayoutUtil.getUnitSize(18).toFloat()

    internal class Config {

        // Each setter below writes into this single instance and returns the Config, so calls can
        // be chained.
        val uiData: ShadowUiData = ShadowUiData()

        fun isGridShow(value: Boolean): Config {
            with(uiData) {
                isShowGrid = value
                return this@Config
            }
        }

        fun setColor(color: Int): Config {
            with(uiData) {
                this.color = color
                return this@Config
            }
        }

        fun setRound(round: Round): Config {
            with(uiData) {
                this.round = round
                return this@Config
            }
        }

        fun setShadow(outer: Shadow? = null, inner: Shadow? = null): Config {
            with(uiData) {
                // A shadow whose x, y, blur and expand are all zero is stored as null, so the
                // matching path getter then returns null. Calling with no arguments clears both
                // shadows.
                this.innerShadow = if (inner?.isInit() == true) inner else null
                this.outerShadow = if (outer?.isInit() == true) outer else null
                return this@Config
            }
        }

        fun setViewSize(width: Float, height: Float): Config {
            with(uiData) {
                this.viewSize = Size(width, height)
                return this@Config
            }
        }
    }

    class Size(val width: Float, val height: Float)

    class Round(
        var leftTop: Float = 0f,
        var rightTop: Float = 0f,
        var rightBottom: Float = 0f,
        var leftBottom: Float = 0f,
        var all: Float = 0f
    ) {
        /**
         * Each corner first falls back to all when it is zero, then is capped at half the shorter
         * side. For width 100, height 40, all 30 and leftTop 0, leftTop becomes 30 and is then
         * capped to 20.
         */
        fun restore(width: Float, height: Float) {
            val half = minOf(width,height) / 2f
            leftTop = leftTop.takeIf { it != 0f } ?: all
            rightTop = rightTop.takeIf { it != 0f } ?: all
            rightBottom = rightBottom.takeIf { it != 0f } ?: all
            leftBottom = leftBottom.takeIf { it != 0f } ?: all
            leftTop = leftTop.takeIf { it <= half } ?: half
            rightTop = rightTop.takeIf { it <= half } ?: half
            rightBottom = rightBottom.takeIf { it <= half } ?: half
            leftBottom = leftBottom.takeIf { it <= half } ?: half
        }
    }

    class Side(
        val left: Boolean = true,
        val top: Boolean = true,
        val right: Boolean = true,
        val bottom: Boolean = true
    )

    class Shadow(
        val x: Float = 0f,
        val y: Float = 0f,
        val blur: Float = 0f,
        val expand: Float = 0f,
        var color: Int = 0,
        val side: Side = Side()
    ) {
        @ColorInt
        fun getLightColor(@ColorInt basicColor: Int): Int {
            // With ratio 0.8 the result is 80% basicColor and 20% of the shadow colour.
            return ColorUtils.blendARGB(color, basicColor, .8f)
        }

        /**
         * This is the largest distance the shadow reaches past the view. For x -4, y 3, expand 2
         * and blur 5 the candidates are 6, 5 and 5, so the radius is 6.
         */
        val radius: Float
            get() = maxOf(
                abs(x) + abs(expand),
                abs(y) + abs(expand),
                abs(blur)
            )

        /**
         * Colour and side are ignored, so a shadow with only a colour still counts as unset.
         */
        fun isInit() = x != 0f || y != 0f || blur != 0f || expand != 0f
    }


    /**
     * Centres the view in the canvas. A 120-wide canvas with a 100-wide view gives an offset of
     * 10.
     */
    private fun offsetX() = (canvasSize.width - viewWidth()) / 2

    private fun offsetY() = (canvasSize.height - viewHeight()) / 2

    private fun viewWidth() = viewSize.width

    private fun viewHeight() = viewSize.height

    private fun viewRight() = offsetX() + viewWidth()

    private fun viewBottom() = offsetY() + viewHeight()

    private fun canvasRect() = RectF(offsetX(), offsetY(), viewRight(), viewBottom())

    /**
     * The clip follows the view rectangle itself, with every side drawn.
     */
    fun getClipPath() = buildShadowPath(round, canvasRect(), null, true)

    /**
     * Three times the view's width and height, centred on the view.
     */
    private fun expandedViewRect() = RectF(
        offsetX() - viewWidth(),
        offsetY() - viewHeight(),
        viewRight() + viewWidth(),
        viewBottom() + viewHeight()
    )

    /**
     * @param lowerDraw 为 true 时忽略 side 设置，四边都绘制
     */
    fun getInnerShadowPath(lowerDraw: Boolean = false): Path? {
        return innerShadowRect()?.let { rectF ->
            buildShadowPath(round, rectF, if (lowerDraw) null else innerShadow?.side, false).also {
                // The rounded shape is traced clockwise, and this rectangle is added
                // counter-clockwise. Under the default winding fill, that leaves the rounded shape
                // as a hole in the filled frame around it.
                it.addRoundRect(expandedViewRect(), 0f, 0f, Path.Direction.CCW)
            }
        }
    }

    /**
     * @param lowerDraw 是否设置 side true 都会绘制
     */
    fun getOuterShadowPath(lowerDraw: Boolean = false): Path? {
        // The outer rectangle grows by expand, while the inner one shrinks by it. With the view at
        // 10..110 and x 4, expand 2, the outer rectangle spans 12..116 horizontally and the inner
        // one 16..112.
        return outerShadowRect()?.let { rectF ->
            buildShadowPath(round, rectF, if (lowerDraw) null else outerShadow?.side, true)
        }
    }

    fun setCanvasSize(boxWidth: Float, boxHeight: Float) {
        canvasSize = Size(boxWidth, boxHeight)
        // If either stored view dimension is zero, both are replaced, so the offsets become zero.
        viewSize = if (viewSize.height == 0f || viewSize.width == 0f) canvasSize else viewSize
        round.restore(viewSize.width, viewSize.height)
    }

    /**
     * 内阴影矩形
     */
    private fun innerShadowRect() = innerShadow?.run {
        RectF(
            offsetX() + x + expand,
            offsetY() + y + expand,
            viewRight() + x - expand,
            viewBottom() + y - expand
        )
    }

    /**
     * 外阴影矩形
     */
    private fun outerShadowRect() = outerShadow?.run {
        RectF(
            offsetX() + x - expand,
            offsetY() + y - expand,
            viewRight() + x + expand,
            viewBottom() + y + expand
        )
    }

    /**
     * @param isOuter 是否为外阴影，决定缺边处连线的方向
     */
    private fun buildShadowPath(round: Round, rectF: RectF, side: Side?, isOuter: Boolean): Path {
        return Path().also { path ->
            path.reset()
            var arcRect: RectF
            // Starts at the lower end of the top-left arc, so arcTo continues from here. arcTo
            // joins its start to the current point with a line.
            path.moveTo(rectF.left, rectF.top + round.leftTop)
            if (round.leftTop > 0) {
                arcRect = RectF(rectF.left, rectF.top, rectF.left + round.leftTop * 2, rectF.top + round.leftTop * 2)
                path.arcTo(arcRect, 180f, 90f)
            }
            // A hidden side makes the outline detour. For an outer path it goes to the rectangle's
            // centre, pulling that edge inward so no shadow shows there. For an inner path it goes
            // half a height beyond the edge, widening the hole past that edge. A null side keeps
            // every edge.
            if (side?.top == false) {
                path.lineTo(
                    rectF.left + rectF.width() / 2,
                    rectF.top + (if (isOuter.not()) -rectF.height() else rectF.height()) / 2
                )
            }
            path.lineTo(rectF.right - round.rightTop, rectF.top)
            if (round.rightTop > 0) {
                arcRect = RectF(
                    rectF.right - round.rightTop * 2,
                    rectF.top,
                    rectF.right,
                    rectF.top + round.rightTop * 2
                )
                path.arcTo(arcRect, 270f, 90f)
            }
            // The same rule applies here. An outer path turns to the centre, at right minus half
            // the width, while an inner path goes half a width past the right edge.
            if (side?.right == false) {
                path.lineTo(
                    rectF.right + (if (isOuter) -rectF.width() else rectF.width()) / 2,
                    rectF.top + rectF.height() / 2
                )
            }
            path.lineTo(rectF.right, rectF.bottom - round.rightBottom)
            if (round.rightBottom > 0) {
                arcRect = RectF(
                    rectF.right - round.rightBottom * 2,
                    rectF.bottom - round.rightBottom * 2,
                    rectF.right,
                    rectF.bottom
                )
                path.arcTo(arcRect, 0f, 90f)
            }
            // An outer path reaches the centre at bottom minus half the height, while an inner
            // path goes half a height below the bottom edge.
            if (side?.bottom == false) {
                path.lineTo(
                    rectF.left + rectF.width() / 2,
                    rectF.bottom + (if (isOuter) -rectF.height() else rectF.height()) / 2
                )
            }
            path.lineTo(rectF.left + round.leftBottom, rectF.bottom)
            if (round.leftBottom > 0) {
                arcRect = RectF(
                    rectF.left,
                    rectF.bottom - round.leftBottom * 2,
                    rectF.left + round.leftBottom * 2,
                    rectF.bottom
                )
                path.arcTo(arcRect, 90f, 90f)
            }
            // An outer path reaches the centre at left plus half the width, while an inner path
            // goes half a width past the left edge.
            if (side?.left == false) {
                path.lineTo(
                    rectF.left + (if (isOuter) rectF.width() else -rectF.width()) / 2,
                    rectF.top + rectF.height() / 2
                )
            }
            // Ends back at the starting point, so the outline is closed for filling and clipping.
            path.lineTo(rectF.left, rectF.top + round.leftTop)
        }
    }
}
