/*
 * Shows the confirm-close layout in the common dialog style and ignores the back key, so calling
 * code must dismiss it.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.business.pay.R

/**
 * 提示关闭弹窗
 */
internal class ConfirmCloseDialog
    (context: Context) : BaseDialog(context, R.style.Common_Dialog) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // The layout is set at construction, so the content exists before the first show.
    init {
        this.setContentView(R.layout.paybusiness_dialog_qrcode_confirm_close)
    }

    override fun onBackPressed() {
        //这个弹窗不让返回键关闭
    }
}
