/*
 * Singleton manager for the general voucher list, loaded from the Voucher endpoint. extractCoupons
 * sorts each response by descending value, breaks ties by ascending end date, and keeps only
 * entries typed "AllVIP" or with an empty type. getCouponsByStatus then picks groups out of the
 * stored list by status code.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager

import android.text.TextUtils
import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean

object VoucherManager : CouponManager() {
    fun getCouponsByStatus(type: Int): List<DiscountCouponResultBean> {
        val couponList = mutableListOf<DiscountCouponResultBean>()
        (getVouchers() ?: emptyList()).forEach {
            // Type 0 keeps status 0 or 1, type 1 keeps status 10, type 2 keeps status -1, and any
            // other type gives an empty list; for statuses [0, 10, 1] type 0 returns the first and
            // third.
            when (type) {
                0 -> {
                    //优惠券可用
                    if (it.status == 0 || it.status == 1) couponList.add(it)
                }

                1 -> {
                    //优惠券不可用
                    if (it.status == 10) couponList.add(it)
                }

                2 -> {
                    //优惠券不可用
                    if (it.status == -1) couponList.add(it)
                }
            }
        }

        return couponList
    }

    override fun extractCoupons(bean: DiscountCouponBean): List<DiscountCouponResultBean> {
        val list = mutableListOf<DiscountCouponResultBean>()
        // Sorting happens before filtering, so kept entries stay in sorted order; a null
        // voucherList gives an empty list.
        bean.voucherList?.sortedWith(EndDateComparator(VoucherValueComparator()))?.forEach { item ->
            if (("AllVIP" == item.voucherType) || TextUtils.isEmpty(item.voucherType)) {
                list.add(item)
            }
        }
        return list
    }

    override fun getRequestType(): CouponRequestType {
        return CouponRequestType.Voucher
    }

    // 降序（会根据面值倒序
    class VoucherValueComparator : Comparator<DiscountCouponResultBean> {
        override fun compare(
            o1: DiscountCouponResultBean,
            o2: DiscountCouponResultBean,
        ): Int {
            // The arguments are swapped to sort high values first: values 50 and 20 yield 50
            // before 20.
            return compareValues(o2.voucherValue, o1.voucherValue)
        }
    }


    // 面值相同时按结束时间升序
    class EndDateComparator(private val comparator: Comparator<DiscountCouponResultBean>) :
        Comparator<DiscountCouponResultBean> {
        override fun compare(
            o1: DiscountCouponResultBean,
            o2: DiscountCouponResultBean,
        ): Int {
            val first = comparator.compare(o1, o2)
            // End dates decide only when the wrapped comparator ties, so of two vouchers worth 50
            // the one with the earlier end date comes first.
            return if (first == 0) {
                compareValues(o1.endDate, o2.endDate)
            } else {
                first
            }
        }
    }
}
