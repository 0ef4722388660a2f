/*
 * Payment-success callback that reports success for PayType.WECHAT through PayBusinessManager's
 * external business interface, then passes the order info to the activity's onPaySuccess.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.pay.PayType

/**
 * 微信支付成功的回调
 */
class WechatPaySuccessAction(private val activity: TabletPayMethodActivity) : (BBPayOrderInfo) -> Unit {
    override fun invoke(payOrderInfoBean: BBPayOrderInfo) {
        PayBusinessManager.getBusinessExternal().paySuccessAiolos(PayType.WECHAT)
        activity.onPaySuccess(payOrderInfoBean)
    }
}
