/*
 * Carries an action name and an optional coupon id, with constants for the actions and a tag.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean

class CouponEventBean(
    val action: String,
    val couponId: Long = 0
) {

    companion object {
        const val ACTION_TIMER = "ACTION_TIMER"
        const val TAG = "RXBUS_COUPON_TIMER"
        const val ACTION_CLAIM_SUCCESS_TIMER = "ACTION_CLAIM_SUCCESS"

    }
}
