/*
 * Runs on the main thread to turn a native pay status into business callbacks. It reports a
 * normalised code to the given listener and then spreads the outcome to PayResultNotifier's
 * registered listeners. On success it also marks the payment on the business external and may
 * schedule an account sync.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.LaunchNativePayBean
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessNativePayListener
import com.ralbetec.jalnoren.business.pay.utils.PayUiUtils

/**
 * 原生支付结果：0 成功，2 取消，其余为失败
 */
class NativePayResultRunnable(
    private val resultCode: Int,
    private val listener: IPayBusinessNativePayListener,
    private val bean: LaunchNativePayBean,
    private val message: String?
) :
    Runnable {
    override fun run() {
        when (resultCode) {
            0 -> {
                PayBusinessManager.getBusinessExternal().paySuccessMark()
                PayBusinessManager.logDebug("nativePay, INativePayListener.SUCCESS")
                // Success is reported to the listener with code 0 and an empty message, before the
                // sync and the broadcast.
                listener.result(0, "")
                val payGoodsType = bean.payGoodsType
                if (!payGoodsType.isNullOrEmpty()) {
                    // The account sync starts one second later and only when the bean carries a
                    // non-empty goods type.
                    PayUiUtils.runOnMainThreadDelayed(SyncAccountTask(payGoodsType), 1000)
                }
                PayResultNotifier.notifyPaySuccess(
                    BBPayOrderInfo().apply {
                        merchantNo = bean.merchantNo
                        tradeNo = bean.tradeNo
                    }
                )
            }
            2 -> {
                PayBusinessManager.logDebug("nativePay, INativePayListener.CANCEL")
                listener.result(2, "")
                // A cancel is delivered straight to each registered listener with false and no
                // extra data.
                for (l in PayResultNotifier.listeners) {
                    l.payCancel(false, null)
                }
            }
            else -> {
                PayBusinessManager.logDebug("nativePay, INativePayListener.FAIL")
                // Any code other than 0 or 2, for example 5, reaches the listener as 1, with an
                // empty string if the message is null.
                listener.result(1, message ?: "")
                PayResultNotifier.notifyPayFailure(
                    2,
                    null,
                    null
                )
            }
        }
    }

}
