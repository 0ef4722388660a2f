package com.jalnoren.plugin.adbase.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnoren.plugin.adbase.utils.AdBaseImageUtils
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * A native ad shown as its first image filling the container; the whole image is the click
 * area. The places that show a picture only (rest, we-media, VIP banner and entry) use it.
 */
open class ImageAdRenderView(private val renderTag: String) : BaseProjectRenderView() {
    protected lateinit var adIv: ImageView

    override fun findView(rootView: ViewGroup) {
        adIv = ImageView(rootView.context)
        adIv.scaleType = ImageView.ScaleType.FIT_CENTER
        rootView.addView(adIv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun getClickViewList(): MutableList<View> = mutableListOf(adIv)

    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, container, listener)
        if (rootView == null) return
        val imgList = adNativeBean?.content?.readyImgList?.takeIf { it.isNotEmpty() } ?: adNativeBean?.content?.imgList
        AdBaseImageUtils.loadOwnAdImage(adIv, imgList)
    }

    override fun getTag(): String = renderTag
}
