/*
 * On Alipay success, calls paySuccessAiolos with PayType.ALIPAY on the external business manager,
 * then passes the order info to the activity's success handler.
 */
package com.ralbetec.jalnoren.business.pay.activity

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.pay.PayType

internal class AlipaySuccessAction(private val activity: PayMethodActivity) : (BBPayOrderInfo) -> Unit {

    override fun invoke(orderInfo: BBPayOrderInfo) {
        // Unlike the fail and finish actions, this one dismisses no dialogs itself.
        PayBusinessManager.getBusinessExternal().paySuccessAiolos(PayType.ALIPAY)
        activity.onPaySuccess(orderInfo)
    }
}
