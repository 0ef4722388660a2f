/*
 * Takes the available-coupon query result, sorts it by value descending and end date ascending,
 * and splits it into coupons usable at the given price and coupons that are not. It also picks a
 * best coupon. It writes the combined list and the hasAvailableCoupon flag onto the coupon
 * activity, then passes the best coupon, or null, to the callback. Of the failure hooks, only
 * fullErrorInfo reports back; the others do nothing.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import java.math.BigDecimal

/**
 * 【查询可用优惠券】回调，整理券列表并选出最优券
 *
 */
class CouponListCallback(private val couponActivity: TabletPayMethodCouponActivity,
                         private val callback: (bestRule:DiscountCouponResultBean?) -> Unit,
                         private val price:BigDecimal) : IDiscountCouponCallBack {

    override fun onSuccess(bean: DiscountCouponBean) {
        //【查询可用优惠券】可用优惠券 排序规则： 1金额从大到小 2到期时间从小到大
        var bestRule: DiscountCouponResultBean? = null
        val ruleList = bean.voucherList
            .sortedWith(VoucherEndDateComparator(VoucherValueComparator()))

        val hasStartedCouponList = mutableListOf<DiscountCouponResultBean>()//当前价格下可用的
        val noStartedCouponList = mutableListOf<DiscountCouponResultBean>()//当前价格下不可用的

        val price = price
        val couponActivity = couponActivity

        ruleList.forEach {
            // Status 5 coupons are dropped and appear in neither list.
            if (it.status == 5) {
                return@forEach
            } else if (it.status == -1 || it.status == 10 || it.restrictValue > price) {
                // A status of -1 or 10, or a restrictValue above the price, puts the coupon in the
                // unusable list, which is placed after the usable ones.
                noStartedCouponList.add(it)
                return@forEach
            }
            couponActivity.hasAvailableCoupon  = true
            if (null == bestRule) {
                bestRule = it
            } else {
                //与已经有的可用券比较，找出优惠额更优的券
                var bestARule: DiscountCouponResultBean? = null
                // Example with price 100: values 150 then 120 both exceed the price, so the
                // smaller 120 replaces 150. With 90 then 60, 90 stays, because a coupon within the
                // price wins by larger value.
                if (it.voucherValue <= price) { //当前可用券优惠额小于等于额度，优惠额越大越优
                    if(it.voucherValue > bestRule!!.voucherValue) {
                        bestARule = it //当前可用券优惠额更优
                    }
                } else { //当前可用券优惠额大于额度，优惠额越小越优
                    if (bestRule!!.voucherValue > price) {
                        if (it.voucherValue < bestRule!!.voucherValue) {
                            bestARule = it //当前可用券优惠额更优
                        }
                    }
                }

                //更优的券直接替换；最佳优惠额一样时，按照到期时间排序
                if (null != bestARule) {
                    bestRule = bestARule
                } else if (it.voucherValue == bestRule!!.voucherValue && it.endDate < bestRule!!.endDate) {
                        //新的券到期更早
                        bestRule = it
                }
            }

            hasStartedCouponList.add(it)
        }

        //新建List,并填充排序好的数据
        couponActivity.coupons = mutableListOf()
        // Usable coupons come first and unusable ones after, each group keeping the sorted order.
        couponActivity.coupons!!.addAll(hasStartedCouponList)
        couponActivity.coupons!!.addAll(noStartedCouponList)

        // bestRule stays null when no coupon passed the filters.
        callback.invoke(bestRule)
    }

    override fun needSmsCodeCheckLogin() {

    }

    override fun reLogin() {

    }

    override fun onAfter() {

    }

    override fun showLoadingDialog() {

    }

    override fun fail(entity: ErrorEntity?) {

    }

    override fun hideLoadingDialog() {

    }

    override fun showToast(s: String?) {

    }

    override fun fullErrorInfo(error: ErrorEntity) {
        // A full error reports null, the same result as having no usable coupon.
        callback.invoke(null)
    }
}
