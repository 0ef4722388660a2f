/*
 * Closes the loading dialog and tells the consumer whether any returned channel is an Ali or
 * WeChat QR-code type. An empty list yields false, and an exception thrown by the consumer is
 * printed and swallowed.
 */
package com.ralbetec.jalnoren.business.pay.logic

import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.PayChannelBean
import com.ralbetec.jalnoren.pay.internal.LoadingDialog
import io.reactivex.functions.Consumer

class QrCodeChannelChecker(
    private val loadingDialog: LoadingDialog,
    private val callback: Consumer<Boolean>
) : (List<PayChannelBean>) -> Unit {
    override fun invoke(payChannelBeans: List<PayChannelBean>) {
        loadingDialog.dismiss()
        val result = payChannelBeans.any {
            it.payType == PayType.ALI_QRCODE || it.payType == PayType.WECAHT_QRCODE
        }
        try {
            callback.accept(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
