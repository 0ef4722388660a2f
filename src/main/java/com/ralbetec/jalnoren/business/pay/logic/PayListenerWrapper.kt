/*
 * Decorates an IThirdPayListener so that each result is first logged, then cancels the given
 * loading dialog, and is then forwarded unchanged to the wrapped listener, if one is present.
 */
package com.ralbetec.jalnoren.business.pay.logic

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.listener.IThirdPayListener
import com.ralbetec.jalnoren.pay.internal.LoadingDialog

/**
 * 包装类, 用于第三方支付回调处理, 回调前关闭加载框
 */
class PayListenerWrapper(
    private val processor: PayLogic,
    private val loadingDialog: LoadingDialog,
    private val thirdPayListener: IThirdPayListener?
) : IThirdPayListener {
    override fun payCancel() {
        processor.logPayMessage("getWrapThirdPayListener:payCancel")
        // Cancelling before forwarding closes the dialog even when the wrapped listener is null.
        loadingDialog.cancel()
        thirdPayListener?.payCancel()
    }

    override fun payFailure(type: Int, msg: String) {
        processor.logPayMessage("getWrapThirdPayListener:payFailure")
        loadingDialog.cancel()
        thirdPayListener?.payFailure(type, msg)
    }

    override fun paySuccess(bbPayOrderInfo: BBPayOrderInfo) {
        processor.logPayMessage("getWrapThirdPayListener:paySuccess")
        loadingDialog.cancel()
        thirdPayListener?.paySuccess(bbPayOrderInfo)
    }
}
