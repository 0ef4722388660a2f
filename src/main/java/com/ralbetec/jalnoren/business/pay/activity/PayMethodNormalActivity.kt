/*
 * Non-member payment screen without coupons; it closes itself after success or close, and failure
 * and cancel keep the parent's behaviour.
 */
package com.ralbetec.jalnoren.business.pay.activity

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo

/**
 * 非会员商品支付处理
 */
class PayMethodNormalActivity : PayMethodActivity() {

    override fun onPaySuccess(payOrderInfo: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfo)
        finish()
    }

    override fun notifyPayClose() {
        super.notifyPayClose()
        finish()
    }

    companion object
}
