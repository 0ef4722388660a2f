/*
 * Feeds a CountTimeHelp countdown into a LoadingDialog2. Each onCount tick and the final onFinish
 * post their work to the main thread through PayUiUtils. Ticks rewrite the dialog's tvMsg text
 * with the remaining whole seconds, and finish dismisses the dialog, whose dismiss also destroys
 * the timer. The dialog creates a new listener on every show.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import android.text.Html
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountTimeHelp
import com.ralbetec.jalnoren.business.pay.R
import com.ralbetec.jalnoren.business.pay.utils.PayUiUtils
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 倒计时 回调
 */
internal class CountdownListener(@JvmField val loadingDialog: LoadingDialog2)
    : CountTimeHelp.OnCountListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        //关闭 loading
        private fun dismissDialog(loadingDialog: LoadingDialog2) {
            // The helpers sit in the companion and take the dialog as a parameter, so they keep no
            // reference to it beyond the call.
            val patchProxy =
                PatchProxy.proxy(arrayOf<Any?>(loadingDialog),
                    null,
                    changeQuickRedirect,
                    true,
                    "a(f)",
                    arrayOf<Class<*>>(LoadingDialog2::class.java),
                    Void.TYPE)
            if (patchProxy.isSupported) {
                return
            }
            loadingDialog.dismiss()
        }

        /**
         * 更新 loading 倒计时展示
         * @param loadingDialog
         * @param second
         */
        private fun updateCountdownText(loadingDialog: LoadingDialog2, second: Float) {
            val patchProxy =
                PatchProxy.proxy(arrayOf<Any?>(loadingDialog, second),
                    null,
                    changeQuickRedirect,
                    true,
                    "a(f,float)",
                    arrayOf<Class<*>>(
                        LoadingDialog2::class.java,
                        Float::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                )
            if (patchProxy.isSupported) return
            // toInt truncates, so 3.7 seconds left shows as 3; the number is wrapped in a font
            // colour tag that Html.fromHtml renders inside the fixed message.
            val secondFormat =
                "<font color=#FF5353>" + second.toInt() + "</font>"
            // tvMsg exists only after the dialog's onCreate has set its layout, which happens in
            // show before the timer starts.
            loadingDialog.findViewById<AutoTextView>(R.id.tvMsg).text =
                Html.fromHtml("\u786e\u8ba4\u652f\u4ed8\u7ed3\u679c\u4e2d\uff0c\u8bf7\u7a0d\u540e...($secondFormat)")
        }
    }

    override fun onCount(totalTimeMill: Long, countTimeMill: Long, remainTimeMill: Long, second: Float) {
        val patchProxy =
            PatchProxy.proxy(arrayOf<Any?>(totalTimeMill, countTimeMill, remainTimeMill, second),
                this,
                changeQuickRedirect,
                false,
                "onCount(long,long,long,float)",
                arrayOf<Class<*>>(
                    Long::class.javaPrimitiveType!!,
                    Long::class.javaPrimitiveType!!,
                    Long::class.javaPrimitiveType!!,
                    Float::class.javaPrimitiveType!!
                ),
                Void.TYPE)
        if (patchProxy.isSupported) return
        // Views may only be changed on the main thread, so the update is posted there whichever
        // thread the timer calls from.
        PayUiUtils.runOnMainThread {
            updateCountdownText(
                loadingDialog, second
            )
        }
    }

    override fun onFinish() {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            "onFinish()",
            arrayOf<Class<*>>(),
            Void.TYPE)
        if (patchProxy.isSupported) return
        // Dismissing through the dialog also stops the SVGA animation and destroys and clears its
        // timer.
        PayUiUtils.runOnMainThread { dismissDialog(loadingDialog) }
    }
}
