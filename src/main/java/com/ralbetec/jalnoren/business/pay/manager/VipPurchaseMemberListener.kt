/*
 * Relays payment results to the VIP purchase listener. For failure and cancel it replaces whatever
 * data the payment layer passes with the PayMethodData captured at construction, so the listener
 * receives the data built for the chosen package.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultVipPurchaseListener

class VipPurchaseMemberListener(private val resultListener: IPayResultVipPurchaseListener?,private val payData: PayMethodData) : IPayResultMemberListener {

    /**
     * A null resultListener makes every callback here do nothing.
     */
    override fun paySuccess(bbPayOrderInfo: BBPayOrderInfo?) {
        resultListener?.paySuccess(bbPayOrderInfo)
    }


    override fun payFailure(code: Int, info: BBPayFailInfo?, data: PayMethodData?) {
        resultListener?.payFailure(code, info,payData)
    }

    override fun payCancel(isManual: Boolean, data: PayMethodData?) {
        resultListener?.payCancel(isManual,payData)
    }

    override fun payClose() {
        resultListener?.payClose()
    }
}
