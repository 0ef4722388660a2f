package com.ralbetec.jalnoren.pc.core.widget

import android.app.Dialog
import android.content.Context
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.databinding.PcDialogLoadingBinding

/**
 * The parent center's waiting dialog; it cannot be cancelled by the user.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.PcBaseDialog) {
    init {
        setContentView(PcDialogLoadingBinding.inflate(layoutInflater).root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
