/*
 * Shows a loading dialog that cannot be cancelled and closes after at most five seconds. show
 * starts a CountTimeHelp countdown of timeoutMillis that reports to a CountdownListener, and it
 * asks SVGAParser for an animation that SvgaLoadCallback plays. dismiss tears both down. Back
 * presses and outside touches are ignored, so the dialog closes only when the countdown finishes
 * or code calls dismiss.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import android.content.Context
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountTimeHelp
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.business.pay.R

/**
 * qrCode 二维码 支付订单确定 loading
 */

internal class LoadingDialog2(context: Context) : BaseDialog(context, R.style.Common_Dialog) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    //最大展示时长 ms
    @JvmField
    val timeoutMillis = 5000L
    /**
     * The timer is created lazily in show and set back to null in dismiss, so a later show builds
     * a fresh one.
     */
    @JvmField
    var countTimer: CountTimeHelp? = null

    override fun dismiss() {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            "dismiss()",
            arrayOf<Class<*>>(),
            Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        // The timer is destroyed before super.dismiss so that no further tick rewrites the text of
        // a closed dialog.
        countTimer?.destory()
        countTimer = null
        findViewById<SVGAImageView>(R.id.loadingSvg).stopAnimation()
        super.dismiss()
    }

    override fun show() {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            "show()",
            arrayOf<Class<*>>(),
            Void.TYPE)
        if (patchProxy.isSupported) return
        // super.show runs first so that onCreate has set the layout before the listener and the
        // animation callback look up its views.
        super.show()
        if (countTimer == null) {
            countTimer = CountTimeHelp.newCountDownHelp(timeoutMillis)
        }
        countTimer?.setMaxCountTime(timeoutMillis)
        // A new listener is attached on each show; with 5000 ms, its onFinish dismisses the dialog
        // about five seconds later.
        countTimer?.setOnCountListener(CountdownListener(this))
        countTimer?.start()
        //开始绘制动效
        SVGAParser(
            context
        ).decodeFromAssets("payview/pay_qrcode_confirm_loading.svga",
            SvgaLoadCallback(this))
    }

    override fun onBackPressed() {
        //这个弹窗不让返回键关闭
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            "onCreate(Bundle)",
            arrayOf<Class<*>>(Bundle::class.java),
            Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        this.setContentView(R.layout.paybusiness_dialog_qrcode_confirm_loading)
    }

}
