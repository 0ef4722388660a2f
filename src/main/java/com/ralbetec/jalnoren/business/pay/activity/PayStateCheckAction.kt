/*
 * Decides what to do after the pay state is checked: it closes the screen's dialogs, then either
 * retries the saved method, auto-starts method type 5, or switches to type 3 as a fallback.
 */
package com.ralbetec.jalnoren.business.pay.activity

/**
 * 支付状态检查动作
 */
class PayStateCheckAction(
    val activity: PayMethodActivity
) : () -> Unit {
    override fun invoke() {
        activity.dismissAllDialogs()
        activity.let { payActivity ->
            when {
                // A retry comes first; clearing the flag stops a second call from retrying again.
                payActivity.retryPay -> {
                    payActivity.retryPay = false
                    payActivity.selectPayMethod(payActivity.payMethodType)
                    activity.startPay()
                }
                
                // Branches are checked in order, so with a single pay type the fallback below is
                // never reached, and only type 5 starts automatically.
                !payActivity.multiplePayTypes -> {
                    if (payActivity.payMethodType == 5) {
                        payActivity.logMessage("pay， PayMethodType.LENOVO_QRCODE 234")
                        activity.startPay()
                    }
                }

                // Reached only when several pay types are offered and the fallback flag is set.
                payActivity.qrcodeFallback -> {
                    payActivity.payMethodType = 3
                    payActivity.logMessage("pay， PayMethodType.LENOVO_QRCODE 23411")
                    activity.startPay()
                }
            }
        }
    }
}
