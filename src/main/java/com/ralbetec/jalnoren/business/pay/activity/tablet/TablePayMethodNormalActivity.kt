/*
 * Normal tablet pay page that closes itself after the base success handling runs, and whenever the
 * leave hook fires.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo

/**
 * 平板支付页面：普通支付
 */
class TablePayMethodNormalActivity : TabletPayMethodActivity() {

    override fun onPaySuccess(payOrderInfoBean: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfoBean)
        finish()
    }

    override fun onLeaveHook() {
        finish()
    }

    companion object
}
