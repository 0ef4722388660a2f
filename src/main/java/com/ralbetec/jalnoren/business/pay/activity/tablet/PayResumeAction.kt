/*
 * When invoked, pays on the activity: a preset method is used once, clearing its flag and
 * releasing dialogs after paying; otherwise method 3 is selected and paid.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

/**
 * 平板支付页面：选择支付方式并发起支付
 */
class PayResumeAction(private val activity: TabletPayMethodActivity) : () -> Unit {
    override fun invoke() {
        activity.run {
            if (presetMethodEnabled) {    //使用预选的支付方式
                presetMethodEnabled = false
                this.selectPayMethod(selectedPayMethod)
                pay()
                releaseDialogs()
            } else {
                //默认支付方式
                selectPayMethod(3)
                pay()
            }
        }
    }

}
