/*
 * A process-wide registry that passes each pay result to every IBasePayResultListener in the
 * public set. Callers add and remove listeners on the set directly, and a duplicate add has no
 * effect.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener

object PayResultNotifier {
    //缓存支付结果监听，可能会有多个监听支付结果的地方
    val listeners: MutableSet<IBasePayResultListener> = mutableSetOf()

    fun notifyPaySuccess(bbPayOrderInfo: BBPayOrderInfo) {
        for (listener in listeners) {
            listener.paySuccess(bbPayOrderInfo)
        }
    }

    /**
     * The reason, info and data are forwarded unchanged, and info and data may be null.
     */
    fun notifyPayFailure(reason: Int, info: BBPayFailInfo?, data: PayMethodData?) {
        for (listener in listeners) {
            listener.payFailure(reason, info, data)
        }
    }
}
