/*
 * Wraps a channel-list callback so that PayBusinessManager.unionPayChannel is updated before the
 * wrapped callback sees the result. On success it checks whether any returned channel has the
 * vendor pay type the app supports. That vendor is chosen in the same priority order
 * PayBusinessManager.init uses: Lenovo, Huawei, vivo, OPPO, Xiaomi. A failure clears the flag.
 * Both paths then forward to the wrapped callback, which must be non-null.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessObtainExternal
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback
import com.ralbetec.jalnoren.pay.http.PayChannelBean

/**
 * 判断该渠道支持的渠道是联合支付渠道
 * 获取支付渠道
 */
class ChannelFilterCallback constructor(private val callback: IGetChannelCallback?) : IGetChannelCallback {
    override fun onSuccess(list: List<PayChannelBean?>) {
        // An empty list is passed on as it is; only a non-empty list is checked for the union channel.
        if (!list.isEmpty()) {
            for (payChannelBean in list) {
                val payBusinessObtainExternal: IPayBusinessObtainExternal =
                    PayBusinessManager.getBusinessExternal()
                val payType: PayType? =
                    when {
                        payBusinessObtainExternal.isSupportLenovoPay() -> {
                            PayType.LENOVO_QRCODE
                        }
                        payBusinessObtainExternal.isSupportHuaweiPay() -> {
                            PayType.HUAWEI
                        }
                        payBusinessObtainExternal.isSupportVivoPay() -> {
                            PayType.VIVO
                        }
                        payBusinessObtainExternal.isSupportOppoPay() -> {
                            PayType.OPPO
                        }
                        payBusinessObtainExternal.isSupportXiaoPay() -> {
                            PayType.XIAOMI
                        }
                        else -> null
                    }
                // Example: if the first supported vendor is Huawei and one channel has payType
                // HUAWEI, the flag becomes true and the loop stops. When no vendor is supported,
                // payType is null, so matchedType stays null and nothing is set.
                val matchedType = if (payType == payChannelBean?.payType) payType else null
                if (matchedType != null) {
                    // Only ever sets true here, so a success with no match leaves the flag at its
                    // previous value.
                    PayBusinessManager.unionPayChannel = true
                    break
                }
            }
        }
        callback!!.onSuccess(list)
    }

    override fun onFail(message: String) {
        PayBusinessManager.unionPayChannel = false
        callback!!.onFail(message)
    }
}
