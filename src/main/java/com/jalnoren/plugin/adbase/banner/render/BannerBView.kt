/*
 * Frame view for the B template that inflates one layout holding the B1 and B2 containers, hands
 * those containers to callers, and shows or hides each one through render.
 */
package com.jalnoren.plugin.adbase.banner.render

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.R
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * B 模板布局：  包含 B1 B2 布局
 *
 * @param mContext
 * @param mAttrs
 * @param mDefStyleAttr
 */
class BannerBView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    /**
     * Inflating with this view as root attaches the layout, so the returned view is this frame
     * itself.
     */
    private val parentView = inflate(mContext, R.layout.adbase_bannerb, this) as ViewGroup

    fun getBannerB1View(): ViewGroup {
        return findViewById(R.id.bannerB1)
    }


    fun getBannerB2View(): ViewGroup {
        return findViewById(R.id.bannerB2)
    }

    /**
     * flag 为true 显示对应的布局
     * @param bAdInfo2
     * @param bAdInfo1
     */
    fun render(bAdInfo2: Boolean, bAdInfo1: Boolean) {
        // Each flag controls one container: true makes it visible, false removes it from layout
        // with GONE. Both containers must be AutoFrameLayout for these lookups.
        if (!bAdInfo2) {
            findViewById<AutoFrameLayout>(R.id.bannerB2).visibility = View.GONE
        } else {
            findViewById<AutoFrameLayout>(R.id.bannerB2).visibility = View.VISIBLE
        }

        if (!bAdInfo1) {
            findViewById<AutoFrameLayout>(R.id.bannerB1).visibility = View.GONE
        } else {
            findViewById<AutoFrameLayout>(R.id.bannerB1).visibility = View.VISIBLE
        }
    }
}
