/*
 * Payment screen for in-game purchases. It skips the coupon step, marks itself as coming from a
 * game and adds game data to the pay request. Success, failure and close are forwarded to a
 * purchasing listener from PayState before the screen finishes.
 */
package com.ralbetec.jalnoren.business.pay.activity

import android.view.View
import com.ralbetec.jalnoren.business.pay.R
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultPurchasingListener
import com.ralbetec.jalnoren.business.pay.manager.PayState
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.PayBean
import org.json.JSONObject

/**
 * 游戏采购支付
 */
class PayMethodPurchasingActivity : PayMethodActivity() {

    var purchasingListener: IPayResultPurchasingListener? = null

    /**
     * No coupons are fetched: onLoaded is called straight away, then the divider is hidden, with
     * any lookup exception only printed.
     */
    override fun requestCoupons(onLoaded: () -> Unit) {
        logMessage("请求优惠券")
        onLoaded.invoke()
        try {
            findViewById<View>(R.id.viewLine)?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews() {
        super.initViews()
        // fromGame is set after the base initialisation runs, so it holds for the rest of the
        // screen's flow.
        fromGame = true
        // The listener stays null unless PayState's listener implements the purchasing interface;
        // results are then not forwarded.
        if (PayState.payResultListener is IPayResultPurchasingListener) {
            purchasingListener = PayState.payResultListener as IPayResultPurchasingListener
        }
    }

    override fun buildPayBean(payType: PayType?, payTypes: List<PayType>?): PayBean {
        return super.buildPayBean(payType, payTypes).apply {
            // The init JSON is always {"fromGame":true}, replacing whatever the parent set through
            // setInitJson.
            JSONObject().apply {
                put("fromGame", true)
            }.toString().let { 
                setInitJson(it)
            }
            // The child goods amount is copied from payData onto the request.
            setChildGoodsAmount(this@PayMethodPurchasingActivity.payData.childGoodsAmount)
        }
    }

    override fun onPaySuccess(payOrderInfo: BBPayOrderInfo) {
        super.onPaySuccess(payOrderInfo)
        purchasingListener?.paySuccess(payOrderInfo)
        finish()
    }

    override fun onPayFailure(errCode: Int, failInfo: BBPayFailInfo) {
        super.onPayFailure(errCode, failInfo)
        // Failure is forwarded with payData so the listener knows which purchase failed; cancel is
        // not overridden here.
        purchasingListener?.payFailure(errCode, failInfo, payData)
        finish()
    }

    override fun notifyPayClose() {
        super.notifyPayClose()
        purchasingListener?.payClose()
        finish()
    }

    companion object
}
