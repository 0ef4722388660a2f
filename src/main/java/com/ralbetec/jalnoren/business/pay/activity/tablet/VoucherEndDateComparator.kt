/*
 * Wraps another comparator and adds a tie-break. When the wrapped comparator returns 0, the coupon
 * with the earlier endDate sorts first.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean

/**
 * 【查询可用优惠券】封装比较器，结果相同时按到期时间升序
 *
 */
class VoucherEndDateComparator(private val comparator: Comparator<DiscountCouponResultBean>) : Comparator<DiscountCouponResultBean> {

    override fun compare(o1: DiscountCouponResultBean?, o2: DiscountCouponResultBean?): Int {
        var rtn: Int = comparator.compare(o1, o2)

        if (rtn == 0) {
            // Null arguments throw here when the wrapped comparator reports a tie.
            rtn = o1!!.endDate.compareTo(o2!!.endDate)
        }

        return rtn
    }

}
