/*
 * Member pay page with coupons that passes each result to the PayState listener when it is an
 * IPayResultMemberListener, then closes. Cancel, failure, success and leave each call the matching
 * listener method after any base handling, and the page finishes in every case.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultMemberListener
import com.ralbetec.jalnoren.business.pay.manager.PayState

/**
 * 支付页面：会员支付结果监听
 */
class TabletPayMethodMemberActivity : TabletPayMethodCouponActivity() {

    /**
     * Stays null if the listener is another type, so callbacks are skipped but the page still
     * finishes.
     */
    private var memberListener: IPayResultMemberListener? = null
    
    override fun initViews() {
        super.initViews()
        PayState.payResultListener.let {
            if (it is IPayResultMemberListener){
                memberListener = it
            }
        }
    }

    override fun onExitCancelHook() {
        memberListener?.payCancel(multipleMethods,payMethodData)
        finish()
    }

    override fun onPayFail(payErrorCode: Int, payFailInfo: BBPayFailInfo) {
        super.onPayFail(payErrorCode, payFailInfo)
        memberListener?.payFailure(payErrorCode,payFailInfo,payMethodData)
        finish()
    }

    override fun onPaySuccess(payOrderInfoBean: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfoBean)
        memberListener?.paySuccess(payOrderInfoBean)
        finish()
    }

    override fun onLeaveHook() {
        memberListener?.payClose()
        finish()
    }

    companion object
}
