/*
 * Carries a placed order's merchant and trade numbers plus its coupon and final price; all fields
 * are nullable and default to null.
 */
package com.ralbetec.jalnoren.business.pay.base.bean

data class BBPayOrderInfo(
    /**
     * 订单id
     */
    var merchantNo: String? = null,
    /**
     * 交易号
     */
    var tradeNo: String? = null,
    /**
     * 优惠券Id
     */
    var couponsId: String? = null,
    /**
     * 商品最后支付价格
     */
    var finalPrice: String? = null,
)
