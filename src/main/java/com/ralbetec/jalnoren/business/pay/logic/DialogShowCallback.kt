package com.ralbetec.jalnoren.business.pay.logic

import com.ralbetec.jalnoren.pay.internal.LoadingDialog
import io.reactivex.functions.Consumer

class DialogShowCallback(
    private val loadingDialog: LoadingDialog,
    private val callback: Consumer<Boolean>
) : (String) -> Unit {
    /**
     * Dismisses the loading dialog, then reports false; an exception from either is printed and
     * swallowed.
     */
    override fun invoke(type: String) {
        try {
            loadingDialog.dismiss()
            callback.accept(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
