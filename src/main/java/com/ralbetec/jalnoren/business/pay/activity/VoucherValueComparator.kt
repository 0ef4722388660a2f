/*
 * Orders coupons by voucherValue, with the largest first.
 */
package com.ralbetec.jalnoren.business.pay.activity

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import kotlin.comparisons.compareValues

class VoucherValueComparator : Comparator<DiscountCouponResultBean> {

    override fun compare(o1: DiscountCouponResultBean, o2: DiscountCouponResultBean): Int {
        // 设置优惠价格高的优先
        return compareValues(o2.voucherValue, o1.voucherValue)
    }

}
