/*
 * In-game purchase pay page without coupon support. initViews marks the page fromGame and keeps
 * the PayState listener if it is an IPayResultPurchasingListener; failure, success and leave
 * notify it and finish the page. The pay request carries a fromGame JSON flag and the purchase
 * quantity.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultPurchasingListener
import com.ralbetec.jalnoren.business.pay.manager.PayState
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.PayBean
import org.json.JSONObject

/**
 * 平板支付页面：游戏内购买
 */
class TabletPayMethodPurchasingActivity : TabletPayMethodActivity() {
    
    private var purchasingListener: IPayResultPurchasingListener? = null
    
    override fun initViews() {
        super.initViews()
        fromGame = true
        PayState.payResultListener.let {
            if (it is IPayResultPurchasingListener){
                purchasingListener = it
            }
        }
    }

    override fun buildPayBean(payType: PayType?, payTypeList: List<PayType>?): PayBean {
        val payBean = super.buildPayBean(payType, payTypeList)
        // Overwrites any initJson set by the base builder with an object holding only fromGame
        // true.
        val initJson = JSONObject()
        initJson.put("fromGame", true)
        payBean.initJson = initJson.toString()
        //设置购买数量
        payBean.childGoodsAmount = payMethodData.childGoodsAmount 
        return payBean
    }
    
    override fun onPayFail(payErrorCode: Int, payFailInfo: BBPayFailInfo) {
        super.onPayFail(payErrorCode, payFailInfo)
        purchasingListener?.payFailure(payErrorCode,payFailInfo,payMethodData)
        finish()
    }

    override fun onPaySuccess(payOrderInfoBean: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfoBean)
        purchasingListener?.paySuccess(payOrderInfoBean)
        finish()
    }

    /**
     * Leaving calls payClose; unlike the member page, there is no cancel override here.
     */
    override fun onLeaveHook() {
        purchasingListener?.payClose()
        finish()
    }

    companion object
}
