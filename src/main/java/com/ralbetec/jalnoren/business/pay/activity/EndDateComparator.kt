/*
 * Orders coupons with a wrapped comparator and breaks ties by endDate in ascending order, so among
 * equal-value coupons the one that ends sooner comes first.
 */
package com.ralbetec.jalnoren.business.pay.activity

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import kotlin.comparisons.compareValues

class EndDateComparator(private val voucherComparator: Comparator<DiscountCouponResultBean>) : Comparator<DiscountCouponResultBean> {

    override fun compare(o1: DiscountCouponResultBean, o2: DiscountCouponResultBean): Int {
        return voucherComparator.compare(o1, o2).let {
            if (it == 0) {
                // 优惠价格相同的情况下，有效期短的优先
                compareValues(o1.endDate, o2.endDate)
            } else {
                it
            }
        }
    }
}
