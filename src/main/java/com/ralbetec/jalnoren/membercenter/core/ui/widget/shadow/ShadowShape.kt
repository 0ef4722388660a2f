/*
 * Computes Android Path outlines for a rounded content rectangle and for its outer and inner
 * shadows. A Builder sets the reference size, shadow type, corner radii, shadow parameters and
 * clip flag. setSize then gives the actual view size, centers the reference rectangle in it and
 * clamps the corner radii. Each path getter works out its bounds again from size, defaultSize and
 * the shadow parameters every time it runs, so it uses the latest setter values, and hands them to
 * createShapePath. The inner-shadow paths pair the inner outline with a larger surrounding contour
 * so that only the ring between them fills.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget.shadow

import android.graphics.Path
import android.graphics.RectF
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Only the nested Builder can create instances, through the private constructor.
 */
class ShadowShape private constructor() {
    internal var shadowType = 0
    internal var outerShadow: ShadowParams? = null
    internal var innerShadow: ShadowParams? = null
    internal var clipOutline = false
    /**
     * size is the view size passed to setSize. defaultSize is the content rectangle's size: it
     * comes from withSize, or is copied from setSize while either of its dimensions is zero.
     */
    private var size = Offset(0f, 0f)
    private var defaultSize = Offset(0f, 0f)
    /**
     * Holds the same object passed to withCorners, not a copy, so clampToSize in setSize also
     * changes the caller's CornerRadii.
     */
    private var corners = CornerRadii()
    internal var cornerRadius = LayoutUtil.getUnitSize(8).toFloat()
    internal var strokeWidth = LayoutUtil.getUnitSize(13).toFloat()
    val shadowPadding = LayoutUtil.getUnitSize(27).toFloat()
    val shadowInset = LayoutUtil.getUnitSize(18).toFloat()

    /**
     * The outer shadow's outline (content shape moved and spread), or null without an outer shadow.
     */
    fun outerPath(): Path? {
        val bounds = outerShadowBounds ?: return null
        // Passing null edges means no detours, so this outline ignores the shadow's side flags,
        // just as getOuterPath(true) does.
        return createShapePath(corners, bounds, null, true)
    }

    /**
     * The ring between the outer bounds and the inner shadow's outline (filled EVEN_ODD inside the
     * content clip), or null without an inner shadow.
     */
    fun innerPath(): Path? {
        val bounds = innerShadowBounds ?: return null
        // Both contours are traced in the same direction. Under the default winding fill the whole
        // outer rectangle would fill, which is why the ring needs even-odd filling.
        val path = createShapePath(corners, outerBounds, null, true)
        path.addPath(createShapePath(corners, bounds, null, false))
        return path
    }

    /**
     * Rebuilt on every read from the current size and corners, with no edge detours.
     */
    val contentPath: Path
        get() = createShapePath(corners, contentBounds, null, true)

    /**
     * Every method changes the one ShadowShape created in init, and build returns that same
     * instance, so builder calls made after build still change the built shape.
     */
    class Builder {
        private val shape: ShadowShape

        init {
            shape = ShadowShape()
        }

        fun withSize(width: Float, height: Float): Builder {
            // A zero width or height here makes the next setSize adopt the view size instead.
            shape.defaultSize = Offset(width, height)
            return this
        }

        fun withShadowType(type: Int): Builder {
            shape.shadowType = type
            return this
        }

        fun withCorners(round: CornerRadii): Builder {
            shape.corners = round
            return this
        }

        // Shadows whose parameters are all zero are dropped.
        fun withShadows(outer: ShadowParams?, inner: ShadowParams?): Builder {
            // hasShadow ignores opacity and sides, so a shadow with only a nonzero opacity is also
            // replaced by null.
            shape.innerShadow = if (inner != null && inner.hasShadow()) inner else null
            shape.outerShadow = if (outer != null && outer.hasShadow()) outer else null
            return this
        }

        fun withClipOutline(clipOutlineEnabled : Boolean): Builder {
            shape.clipOutline = clipOutlineEnabled
            return this
        }

        fun build(): ShadowShape {
            return shape
        }
    }

    class Offset(
        val dx: Float,
        val dy: Float
    )

    class EdgeFlags(
        isLeft: Boolean,
        isTop: Boolean,
        isRight: Boolean,
        isBottom: Boolean
    ) {
        val isLeft: Boolean
        val isTop: Boolean
        val isRight: Boolean
        val isBottom: Boolean

        /**
         * All edges enabled, which makes createShapePath take no detours for these flags.
         */
        constructor() : this(true, true, true, true)

        init {
            this.isLeft = isLeft
            this.isTop = isTop
            this.isRight = isRight
            this.isBottom = isBottom
        }
    }

    class CornerRadii(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
        radius: Float
    ) {
        var topLeft = 0f
            private set
        var topRight = 0f
            private set
        var bottomRight = 0f
            private set
        var bottomLeft = 0f
            private set
        private var radius = 0f

        constructor() : this(0f, 0f, 0f, 0f, 0f)

        init {
            this.topLeft = topLeft
            this.topRight = topRight
            this.bottomRight = bottomRight
            this.bottomLeft = bottomLeft
            this.radius = radius
        }

        /**
         * Replaces zero corners with radius, then caps each corner at half the shorter side. For
         * 160 by 80 the cap is 40: a topLeft of 0 with radius 12 becomes 12, and a topRight of 60
         * becomes 40. Values change in place, so after the first call a corner stays zero only if
         * radius is zero, and later calls can only lower radii.
         */
        fun clampToSize(width: Float, height: Float) {
            val maxRadius = Math.min(width, height) / 2
            topLeft = if (topLeft == 0f) radius else topLeft
            topRight = if (topRight == 0f) radius else topRight
            bottomRight = if (bottomRight == 0f) radius else bottomRight
            bottomLeft = if (bottomLeft == 0f) radius else bottomLeft

            topLeft = if (topLeft > maxRadius) maxRadius else topLeft
            topRight = if (topRight > maxRadius) maxRadius else topRight
            bottomRight = if (bottomRight > maxRadius) maxRadius else bottomRight
            bottomLeft = if (bottomLeft > maxRadius) maxRadius else bottomLeft
        }

    }

    class ShadowParams(
        offsetX: Float,
        offsetY: Float,
        radius: Float,
        spread: Float,
        opacity: Int,
        side: EdgeFlags
    ) {
        val offsetX: Float

        val offsetY: Float
        val radius: Float
        val spread: Float
        var opacity = 0
            private set
        val sides: EdgeFlags

        /**
         * No offset, blur, spread or opacity, with all sides enabled, so hasShadow returns false
         * for it.
         */
        constructor() : this(0f, 0f, 0f, 0f, 0)

        constructor(
            offsetX: Float,
            offsetY: Float,
            radius: Float,
            spread: Float,
            opacity: Int
        ) : this(offsetX, offsetY, radius, spread, opacity, EdgeFlags())

        init {
            this.offsetX = offsetX
            this.offsetY = offsetY
            this.radius = radius
            this.spread = spread
            this.opacity = opacity
            this.sides = side
        }

        fun hasShadow(): Boolean {
            // Opacity is not checked: a nonzero offset, blur or spread alone is enough.
            return offsetX != 0f || offsetY != 0f
                     || radius != 0f || spread != 0f
        }
    }

    private val bottom: Float
        get() = top + padding

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    /**
     * The zero-corner fallback and the cap take effect only here, so paths read before the first
     * setSize use the radii exactly as passed to withCorners.
     */
    fun setSize(
        width: Float,
        height: Float
    ) {
        size = Offset(width, height)
        // Without withSize, setSize(200, 100) stores 200 by 100 as defaultSize, so the content
        // fills the view. A later setSize(300, 150) keeps that size and centers it, giving left 50
        // and top 25.
        if (defaultSize.dy == 0f || defaultSize.dx == 0f) {
            defaultSize = size
        }
        // Clamped against the reference size, the rectangle the corners are drawn on, not the view
        // size.
        corners.clampToSize(defaultSize.dx, defaultSize.dy)
    }

    fun setShadowType(type: Int) {
        shadowType = type
    }

    fun setStrokeWidth(
        width: Float
    ) {
        strokeWidth = width
    }

    fun setInnerShadow(shadow: ShadowParams?) {
        innerShadow = shadow
    }

    fun setOuterShadow(shadow: ShadowParams?) {
        outerShadow = shadow
    }

    fun getShadowType(): Int = shadowType

    fun getCornerRadius(): Float = cornerRadius

    fun getStrokeWidth(): Float = strokeWidth

    fun getInnerShadow(): ShadowParams? = innerShadow

    fun getOuterShadow(): ShadowParams? = outerShadow

    fun getClipOutline(): Boolean = clipOutline

    /**
     * padding is the reference height and shadowSize is the reference width.
     */
    private val padding: Float
        get() = defaultSize.dy

    private val shadowSize: Float
        private get() = defaultSize.dx

    private val left: Float
        /**
         * Centers the reference rectangle in the view. A 200 by 100 view with a 160 by 80
         * reference gives left 20, top 10, right 180 and bottom 90. A reference larger than the
         * view gives negative values.
         */
        private get() = (size.dx - shadowSize) / 2

    private val top: Float
        private get() = (size.dy - padding) / 2

    private val right: Float
        private get() = left + shadowSize

    private val contentBounds: RectF
        private get() = RectF(left, top, right, bottom)

    private val outerBounds: RectF
        /**
         * Grows the content by one reference width on each horizontal side and one reference
         * height on each vertical side, three times the content size. The example above gives
         * -140, -70, 340, 170.
         */
        private get() = RectF(left - shadowSize, top - padding,
                              right + shadowSize, bottom + padding)

    private val outerShadowBounds: RectF?
        private get() = if (outerShadow != null) {
            // The content bounds are shifted by the offset, then grown by spread on every side.
            // Offset 4, 6 with spread 2 turns 20, 10, 180, 90 into 22, 14, 186, 98.
            val left = left + outerShadow!!.offsetX
            val top = top + outerShadow!!.offsetY
            val right = right + outerShadow!!.offsetX
            val bottom = bottom + outerShadow!!.offsetY
            RectF(
                left - outerShadow!!.spread, top - outerShadow!!.spread,
                right + outerShadow!!.spread, bottom + outerShadow!!.spread
            )
        } else {
            null
        }

    private val innerShadowBounds: RectF?
        private get() = if (innerShadow != null) {
            // Shifted like the outer bounds but shrunk by spread, so a spread above half the
            // content width gives a left edge past the right one.
            val left = left + innerShadow!!.offsetX
            val top = top + innerShadow!!.offsetY
            val right = right + innerShadow!!.offsetX
            val bottom = bottom + innerShadow!!.offsetY
            RectF(
                left + innerShadow!!.spread, top + innerShadow!!.spread,
                right - innerShadow!!.spread,
                bottom - innerShadow!!.spread
            )
        } else {
            null
        }

    /**
     * Builds a rounded-rectangle outline. For every edge disabled in [edges] the outline
     * detours to a point half the bounds away from that edge: inward when [clockwise] is
     * true, outward otherwise.
     */
    private fun createShapePath(corners: CornerRadii,  bounds: RectF,
                                edges: EdgeFlags?, clockwise: Boolean) : Path {
        // The traversal always runs the same way on screen: up the left edge into the top-left arc
        // starting at 180 degrees, then top, right, bottom and left. clockwise only picks the
        // detour direction, not the winding.
        val path = Path()
        path.reset()
        // A zero radius skips that arc, and the next lineTo reaches the square corner directly.
        path.moveTo(bounds.left,  bounds.top + corners.topLeft)
        if (corners.topLeft > 0) {
            path.arcTo(
                RectF(
                    bounds.left,
                    bounds.top,
                    bounds.left + corners.topLeft * 2,
                    bounds.top + corners.topLeft * 2
                ),
                180f,
                90f
            )
        }
        // With clockwise true the detour point is the center of the bounds. With false it lies
        // half the height above the top edge: bounds 0, 0, 100, 40 give 50, 20 versus 50, -20.
        if (edges != null && !edges.isTop) {
            path.lineTo(
                bounds.left + bounds.width() / 2,
                bounds.top + (if (clockwise) bounds.height() else -bounds.height()) / 2
            )
        }
        path.lineTo(bounds.right - corners.topRight, bounds.top)
        if (corners.topRight > 0) {
            path.arcTo(
                RectF(
                    bounds.right - corners.topRight * 2,
                    bounds.top,
                    bounds.right,
                    bounds.top + corners.topRight * 2
                ),
                270f,
                90f
            )
        }
        if (edges != null && !edges.isRight) {
            path.lineTo(
                bounds.right + (if (clockwise) -bounds.width() else bounds.width()) / 2,
                bounds.top + bounds.height() / 2
            )
        }
        path.lineTo(bounds.right, bounds.bottom - corners.bottomRight)
        if (corners.bottomRight > 0) {
            path.arcTo(
                RectF(
                    bounds.right - corners.bottomRight * 2,
                    bounds.bottom - corners.bottomRight * 2,
                    bounds.right,
                    bounds.bottom
                ),
                0f,
                90f
            )
        }
        if (edges != null && !edges.isBottom) {
            path.lineTo(
                bounds.left + bounds.width() / 2,
                bounds.bottom + (if (clockwise) -bounds.height() else bounds.height()) / 2
            )
        }
        path.lineTo(bounds.left + corners.bottomLeft, bounds.bottom)
        if (corners.bottomLeft > 0) {
            path.arcTo(
                RectF(
                    bounds.left,
                    bounds.bottom - corners.bottomLeft * 2,
                    bounds.left + corners.bottomLeft * 2,
                    bounds.bottom
                ),
                90f,
                90f
            )
        }
        if (edges != null && !edges.isLeft) {
            path.lineTo(
                bounds.left + (if (clockwise) bounds.width() else -bounds.width()) / 2,
                bounds.top + bounds.height() / 2
            )
        }
        // Returns to the start point with a line rather than calling close.
        path.lineTo(bounds.left, bounds.top + corners.topLeft)
        return path
    }

    fun getOuterPath(calcUI: Boolean = false): Path? {
        val bounds: RectF = outerShadowBounds?: return null
        return createShapePath(
            corners, bounds, outerShadow?.sides?.takeIf { !calcUI },true
        )
    }

    // Uses the inner shadow's edge flags and adds the enlarged outer rectangle around the shape.
    fun getInnerPath(calcUI: Boolean = false): Path? {
        val bounds: RectF = innerShadowBounds ?: return null
        // Built with clockwise false, so each disabled side detours half the bounds beyond that
        // edge instead of to the center.
        val path = createShapePath(
            corners, bounds, innerShadow?.sides?.takeIf { !calcUI },false
        )
        // This square rectangle runs counter-clockwise, against createShapePath's direction. Under
        // the default nonzero winding fill, the inside of the inner outline cancels to zero and
        // only the area between the two contours fills.
        path.addRoundRect(outerBounds, 0f, 0f, Path.Direction.CCW)
        return path
    }

}
