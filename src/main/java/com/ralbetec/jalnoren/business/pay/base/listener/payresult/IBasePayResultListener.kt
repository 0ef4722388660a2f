/*
 * Declares the callbacks a payment flow reports its outcome through: success, failure with an Int
 * code, user cancellation and closing of the pay page. Every bean parameter is nullable, so
 * implementers must handle null.
 */
package com.ralbetec.jalnoren.business.pay.base.listener.payresult

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData

interface IBasePayResultListener {
    //支付成功
    fun paySuccess(bbPayOrderInfo: BBPayOrderInfo?)

    //支付失败
    fun payFailure(code: Int, payFailInfo: BBPayFailInfo?, data: PayMethodData?)

    //用户取消支付
    fun payCancel(isVarietyPayment: Boolean, data: PayMethodData?)

    //关闭支付页面
    fun payClose()

    /**
     * SOURCE retention drops the annotation after compilation, so only its Int constants 0 to 5
     * are usable at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorCode {
        companion object {
            const val CLIENT = 0 //客户端错误
            const val NET = 1 //网络错误
            const val SDK = 2 //支付sdk内部错误
            const val SERVICE = 3 //服务端错误
            const val PRODUCT_OWNED = 4 //已拥有商品
            const val LIMIT_PAY = 5 //拉起支付超出限制
        }
    }
}
