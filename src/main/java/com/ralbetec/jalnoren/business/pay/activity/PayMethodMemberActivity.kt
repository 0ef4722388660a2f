/*
 * Handles member purchases on top of the coupon screen: each result hook runs the parent's
 * handling, forwards the result to the member listener taken from PayState, then closes the
 * screen.
 */
package com.ralbetec.jalnoren.business.pay.activity

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener
import com.ralbetec.jalnoren.business.pay.manager.PayState

/**
 * 会员支付处理
 */
class PayMethodMemberActivity : PayMethodCouponActivity() {

    var memberListener: IPayResultMemberListener? = null

    override fun initViews() {
        super.initViews()
        // The listener is assigned only if PayState's listener implements the member interface;
        // otherwise results are not forwarded, but the screen still closes.
        if (PayState.payResultListener is IPayResultMemberListener) {
            memberListener = PayState.payResultListener as IPayResultMemberListener
        }
    }

    override fun onPaySuccess(payOrderInfo: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfo)
        memberListener?.paySuccess(payOrderInfo)
        finish()
    }

    override fun onPayFailure(errCode: Int, failInfo: BBPayFailInfo) {
        super.onPayFailure(errCode, failInfo)
        // Failure and cancel also pass payData, and cancel passes whether several pay types were
        // offered.
        memberListener?.payFailure(errCode, failInfo, payData)
        finish()
    }

    override fun notifyPayCancel() {
        super.notifyPayCancel()
        memberListener?.payCancel(multiplePayTypes, payData)
        finish()
    }

    override fun notifyPayClose() {
        super.notifyPayClose()
        memberListener?.payClose()
        finish()
    }

    companion object
}
