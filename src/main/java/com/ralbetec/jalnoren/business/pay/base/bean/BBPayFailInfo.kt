package com.ralbetec.jalnoren.business.pay.base.bean

/**
 * Pay失败的信息
 *
 */
data class BBPayFailInfo(
    /**
     * 支付失败时的信息
     */
    var msg: String?,
    /**
     * 优惠券Id
     * 支付失败时返回
     */
    var couponsId: String? = null,
    /**
     * 商品最后支付价格
     * 支付失败时返回
     */
    var finalPrice: String? = null,
)
