package com.jalnoren.plugin.adbase.base

import android.view.View
import android.widget.ImageView
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/** The app's native ad views: log and the bottom (action) button. */
abstract class BaseProjectRenderView : BaseNativeView() {

    fun showLog(msg: String) {
        BBLogUtil.ad("$tag, $msg")
    }

    /** The bottom button shows the ad's button picture when it has one, else stays as laid out. */
    fun handleBottomBtn(adNativeBean: AdNativeBean?, bottomIv: ImageView?) {
        bottomIv ?: return
        val btnPic = adNativeBean?.content?.btnPic
        if (!btnPic.isNullOrEmpty()) {
            BBImageLoader.loadImage(bottomIv, btnPic, 0)
        }
        bottomIv.visibility = View.VISIBLE
    }
}
