/*
 * Payment-failure callback that releases the activity's dialogs, then hands the failure info to
 * onPayFail with the fixed code 2.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo

/**
 * 支付失败的回调
 */
class WechatPayFailAction(private val activity: TabletPayMethodActivity) : (BBPayFailInfo) -> Unit {
    override fun invoke(info: BBPayFailInfo) {
        activity.releaseDialogs()
        activity.onPayFail(2, info)
    }

}
