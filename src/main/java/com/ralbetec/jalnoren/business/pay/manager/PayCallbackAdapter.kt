/*
 * Adapts IPayCallback events to three caller-supplied lambdas for success, failure and cancel, and
 * ignores the request, server, owned-product and QR code events. On success it copies the merchant
 * and trade numbers from the server bean and the voucher id from the PayBean into a
 * BBPayOrderInfo. It then invokes the success lambda and records an analytics event. Failures and
 * cancels invoke their lambda first and show a short toast afterwards.
 */
package com.ralbetec.jalnoren.business.pay.manager

import android.text.TextUtils
import android.util.Pair
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.IPayCallback
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean
import com.ralbetec.jalnoren.utils.ToastUtil

internal class PayCallbackAdapter constructor(
    val successCallback: (BBPayOrderInfo) -> Unit,
    val payBean: PayBean,
    val failCallback: (BBPayFailInfo) -> Unit,
    val cancelCallback: () -> Unit
) : IPayCallback {
    override fun onProductOwned() {}

    override fun onRequestSuccess() {}

    override fun onRequestFail() {}

    override fun onServerSuccess(payType: PayType?, bean: PayOrderInfoBean?) {}

    override fun onServerFail(message: String?) {}

    override fun onSuccess(type: PayType?, bean: PayOrderInfoBean?) {
        // If bean is null, the success lambda still receives a fresh BBPayOrderInfo. Its couponsId
        // stays unset as well, because that field is only filled inside the null check.
        val info = BBPayOrderInfo()
        if (bean != null) {
            info.merchantNo = bean.merchantNo
            info.tradeNo = bean.tradeNo
            info.couponsId = payBean.userVoucherId
        }
        successCallback.invoke(info)
        AnalysisManager.recordEvent("CF04134B2_BC91_FDF7_9014_8D313900B8B0")
    }

    override fun onCancel() {
        cancelCallback.invoke()
        ToastUtil.showToastShort("支付取消")
    }

    override fun onFail(code: Int, message: String) {
        var failInfo: String? = null
        // Every code sets a message, falling back to a default text when it is empty. The same
        // failInfo goes to the callback and to the toast.
        when (code) {
            else -> {
                failInfo = message
                if (TextUtils.isEmpty(failInfo)) {
                    failInfo = "支付失败"
                }
            }
        }
        // The failure info pairs the resolved message with the PayBean's voucher id, and the toast
        // then shows that same message.
        failCallback.invoke(BBPayFailInfo(failInfo, payBean.userVoucherId))
        ToastUtil.showToastShort(failInfo)
    }

    override fun onQrcode(pairs: List<Pair<PayType, String>>) {}
}
