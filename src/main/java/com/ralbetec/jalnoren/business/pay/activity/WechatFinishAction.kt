/*
 * Closes all dialogs, then reports the WeChat flow to the activity as cancelled.
 */
package com.ralbetec.jalnoren.business.pay.activity

internal class WechatFinishAction(private val activity: PayMethodActivity) : () -> Unit {

    override fun invoke() {
        activity.dismissAllDialogs()
        activity.notifyPayCancel()
    }

}
