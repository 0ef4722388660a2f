/*
 * Plays the animation that LoadingDialog2.show asks SVGAParser to decode, once parsing completes.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.business.pay.R

/**
 * svga 动画加载回调
 */
internal class SvgaLoadCallback(@JvmField val loadingDialog: LoadingDialog2) :
    SVGAParser.ParseCompletion {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(videoItem),
            this,
            changeQuickRedirect,
            false,
            "onComplete(SVGAVideoEntity)",
            arrayOf<Class<*>>(SVGAVideoEntity::class.java),
            Void.TYPE)
        if (patchProxy.isSupported) return
        // Anti-aliasing is turned on before the entity is handed to the dialog's loadingSvg view,
        // which is then started; LoadingDialog2.dismiss stops it.
        videoItem.antiAlias = true
        loadingDialog.findViewById<SVGAImageView>(R.id.loadingSvg).setVideoItem(videoItem)
        loadingDialog.findViewById<SVGAImageView>(R.id.loadingSvg).startAnimation()
    }

    /**
     * An error leaves loadingSvg without animation, while the dialog and its countdown carry on.
     */
    override fun onError() {
        //解析失败时不做处理
    }
}
