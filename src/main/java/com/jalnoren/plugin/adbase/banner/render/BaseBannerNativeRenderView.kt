/*
 * Shared base for banner native renderers. setViews runs the core setup, then loads placement
 * config 17 and sets the download and click-button flags that subclasses read afterwards. It also
 * holds the overridable icon box size and helpers for scaling an icon and logging.
 */
package com.jalnoren.plugin.adbase.banner.render

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.superdo.magina.autolayout.util.LayoutUtil

abstract class BaseBannerNativeRenderView : BaseNativeView() {

    var aBPlacementConfig: BPlacementConfig? = null
    var isShowClickBtn = false//是否显示点击按钮
    var isDownloadApp = false//是否是下载app

    /**
     * icon 的最大宽高
     */
    open var iconMaxWidth = (138 + 18)
    /**
     * Both sizes are layout units, converted with LayoutUtil.getUnitSize where used.
     */
    open var iconMaxHeight = 117

    private fun handleIsShowClickBtn(adNativeBean: AdNativeBean?): Boolean {
        // True for any provider other than OWN, and also when the bean is null.
        return adNativeBean?.adProviderType != AdProviderType.OWN
    }

    /**
     * 矫正背景图比例
     *
     * @param iv
     * @param resource
     */
    fun fixIconBitmap(iv: ImageView?, resource: Bitmap) {
        // Keeps the aspect ratio at the maximum icon height, e.g. a 200×100 bitmap gets twice that
        // height as width; only width changes and a null view is skipped.
        iv?.let {
            val height = LayoutUtil.getUnitSize(iconMaxHeight)
            val fixWidth = resource.width * 1f / resource.height * height
            it.layoutParams.width = fixWidth.toInt()
        }
    }

    override fun setViews(
        context: Context?, adNativeBean: AdNativeBean?, param: AdParam.Native?, nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.setViews(context, adNativeBean, param, nativeViewCallback)
        aBPlacementConfig = AdBaseManager.getBPlacementConfig(17)

        // A missing bean or content counts as not a download app.
        isDownloadApp = adNativeBean?.content?.isDownloadApp ?: false

        isShowClickBtn = handleIsShowClickBtn(adNativeBean)
    }

    fun showLog(msg: String) {
        BBLogUtil.ad("Banner_TAG, ${msg}")
    }

}
