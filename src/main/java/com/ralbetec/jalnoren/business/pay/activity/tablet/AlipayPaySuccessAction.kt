/*
 * Payment-success callback that reports success for PayType.ALIPAY through PayBusinessManager's
 * external business interface, then passes the order info to the activity's onPaySuccess.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.pay.PayType

/**
 * 支付宝支付成功的回调
 */
class AlipayPaySuccessAction(private val activity: TabletPayMethodActivity) : (BBPayOrderInfo) -> Unit {
    override fun invoke(payOrderInfoBean: BBPayOrderInfo) {
        PayBusinessManager.getBusinessExternal().paySuccessAiolos(PayType.ALIPAY)
        activity.onPaySuccess(payOrderInfoBean)
    }
}
