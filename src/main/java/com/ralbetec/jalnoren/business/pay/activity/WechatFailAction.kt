/*
 * Handles a failed WeChat payment by closing the activity's dialogs and reporting failure code 2
 * with the fail info.
 */
package com.ralbetec.jalnoren.business.pay.activity

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo

internal class WechatFailAction(private val activity: PayMethodActivity) : (BBPayFailInfo) -> Unit {

    override fun invoke(info: BBPayFailInfo) {
        activity.dismissAllDialogs()
        activity.onPayFailure(2, info)
    }

}
