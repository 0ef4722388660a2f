/*
 * Takes the coupon list for an order price, splits it into usable and unusable coupons, and picks
 * one coupon to preselect. Sorting uses EndDateComparator wrapping VoucherValueComparator, so both
 * lists keep that order. Results go two ways: the activity's coupons and hasUsableCoupon fields
 * are written, and the callback receives the chosen coupon or null.
 */
package com.ralbetec.jalnoren.business.pay.activity

import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import java.math.BigDecimal

/**
 * price is the order amount that each coupon's restrictValue and voucherValue are compared
 * against.
 */
internal class CouponSelectCallback(private val activity: PayMethodCouponActivity,
                                    private val callback: (DiscountCouponResultBean?) -> Unit,
                                    private val price: BigDecimal) : IDiscountCouponCallBack {

    override fun onSuccess(bean: DiscountCouponBean) {
        // Highest voucher value first, then earliest end date
        val coupons = bean.voucherList.sortedWith(EndDateComparator(VoucherValueComparator()))
        // Stays null when no coupon passes the filters, and the callback then receives null.
        var best: DiscountCouponResultBean? = null
        val valid = mutableListOf<DiscountCouponResultBean>()
        val expired = mutableListOf<DiscountCouponResultBean>()
        for (coupon in coupons) {
            // Coupons with status 5 are left out of both lists
            if (coupon.status == 5) {
                continue
            }
            // A status of -1 or 10, or a restrictValue above the price, makes a coupon unusable;
            // it is still listed, after the usable ones.
            if (coupon.status == -1 || coupon.status == 10 || coupon.restrictValue > price) {
                expired.add(coupon)
                continue
            }
            // This method only sets the flag to true and never resets it to false.
            activity.hasUsableCoupon = true
            if (best == null) {
                best = coupon
            } else {
                // Example with price 100 and usable values 150, 120 and 80: best starts at 150.
                // 120 is above the price and below 150, so it replaces best. 80 is within the
                // price but not above 120, so best ends as 120.
                val local = when {
                    coupon.voucherValue <= price -> {
                        // 取优惠金额最大的
                        if (coupon.voucherValue > best.voucherValue) coupon else null
                    }
                    best.voucherValue > price && coupon.voucherValue < best.voucherValue -> {
                        // 优惠档位需要满足：即大于当前档位，又小于优惠金额最低的
                        coupon
                    }
                    else -> {
                        null
                    }
                }
                // best is replaced by a better coupon, or by one of equal voucherValue with an earlier endDate.
                if (local != null || (coupon.voucherValue == best.voucherValue && coupon.endDate < best.endDate)) {
                    best = local ?: coupon
                }
            }

            valid.add(coupon)
        }
        // A fresh list replaces any earlier one: usable coupons first, then unusable ones, each
        // group in sorted order.
        activity.coupons = ArrayList()
        activity.coupons!!.addAll(valid)
        activity.coupons!!.addAll(expired)
        // Runs after activity.coupons is filled, so the callback can read the new list.
        callback.invoke(best)
    }

    override fun fail(entity: ErrorEntity?) {
    }

    /**
     * Of the two error hooks, only this one reaches the callback; fail does nothing.
     */
    override fun fullErrorInfo(entity: ErrorEntity) {
        callback.invoke(null)
    }

    override fun showLoadingDialog() {
    }

    override fun onAfter() {
    }

    override fun hideLoadingDialog() {
    }

    override fun reLogin() {
    }

    override fun needSmsCodeCheckLogin() {
    }

    override fun showToast(message: String?) {
    }
}
