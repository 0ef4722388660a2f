/*
 * Orders coupons by voucherValue descending by swapping the arguments. For values 50 and 30,
 * compareValues(30, 50) is negative, so 50 sorts first.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean

class VoucherValueComparator : Comparator<DiscountCouponResultBean> {
    override fun compare(o: DiscountCouponResultBean?, o1: DiscountCouponResultBean?): Int {
        //按优惠额降序排序
        return compareValues(o1!!.voucherValue, o!!.voucherValue)
    }
}
