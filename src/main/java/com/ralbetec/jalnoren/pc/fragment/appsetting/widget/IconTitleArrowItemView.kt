/*
 * Builds a white rounded card row with an optional icon, title and description taken from XML
 * attributes; each part is made visible only when its attribute has a value. Clicks on parentLL go
 * from setItemClick to the companion handler, which drops fast double clicks via ClickUtils. The
 * reported flag makes reportExposure fire onReportExposureFunction at most once, and only when
 * part of the view is on screen. Setting isReport to false allows it to fire again.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import kotlinx.android.synthetic.main.pc_view_icon_title_arrow_item.view.*

class IconTitleArrowItemView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {
    companion object {
        /**
         * parentLL点击事件
         * @param iconTitleArrowItemView
         * @param clickFunction
         */
        private fun handleParentClick(
            iconTitleArrowItemView: IconTitleArrowItemView, clickFunction:
            (() -> Unit)?, v: View?,
        ) {
            // Taps that ClickUtils judges a fast double click are dropped; a null callback does
            // nothing.
            if (ClickUtils.isFastDoubleClick(iconTitleArrowItemView.parentLL)) return
            clickFunction?.invoke()
        }
    }

    init {
        // Passing this as the parent attaches the children before init runs, so parentLL and the
        // other views already exist there.
        View.inflate(mContext, R.layout.pc_view_icon_title_arrow_item, this)
        init(mContext, mAttrs)
    }

    /**
     * 是否曝光
     */
    private var reported = false

    private fun init(context: Context, attrs: AttributeSet?) {
        // When attrs is null, all three lookups below yield null, so none of the branches run.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.IconTitleArrowItemView,
            0,
            0
        )
        // The 20f radius and white fill are applied to parentLL on every construction, whatever
        // the attributes.
        val cornerRadius = 20f
        val solidColor = android.R.color.white
        ShapeBuilder
            .create()
            .radius(cornerRadius.toFloat())
            .solid(solidColor)
            .build(parentLL)

        val icon = typedArray.getDrawable(R.styleable.IconTitleArrowItemView_itaiv_icon)
        val title = typedArray.getString(R.styleable.IconTitleArrowItemView_itaiv_title)
        val describe = typedArray.getString(R.styleable.IconTitleArrowItemView_itaiv_describe)

        // With no icon, iconIv keeps the visibility set in the layout.
        if (icon != null) {
            iconIv?.apply {
                setImageDrawable(icon)
                visibility = View.VISIBLE
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(title)) {
            titleTv?.apply {
                text = title
                visibility = View.VISIBLE
            }
        }
        if (!TextUtils.isEmpty(describe)) {
            descriptionTv?.apply {
                text = describe
                visibility = View.VISIBLE
            }
        }
        typedArray.recycle()
    }

    /**
     * 是否曝光
     */
    var isReport: Boolean
        get() = reported
        set(value) {
            // Setting this to false lets reportExposure fire again.
            reported = value
        }

    /**
     * 额外的自定义上报事件
     */
    var onReportExposureFunction: (() -> Unit)? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * 上报视图曝光，如果已上报，不再上报，该值默认false未上报状态
     *
     * 1.如果检测视图全不可见，不上报
     *
     * 2.如果检测视图可见，标记为已上报并执行回调
     */
    fun reportExposure() {
        // Once reported, later calls return here until isReport is reset.
        if (reported) return
        val globalVisibleRect = Rect()
        // Returns false when the view is fully off screen, so reported stays false and a later
        // call can still report.
        if (getGlobalVisibleRect(globalVisibleRect)) {//存在可见的区域
            reported = true
            onReportExposureFunction?.invoke()
        }
    }

    /**
     * 点击事件回掉监听
     * @param clickFunction
     */
    fun setItemClick(clickFunction: (() -> Unit)?) {
        // Each call replaces the previous listener; setOnClickListener also makes parentLL
        // clickable even when clickFunction is null.
        parentLL.setOnClickListener {
            handleParentClick(this, clickFunction, it)
        }
    }
}
