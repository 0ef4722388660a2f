/*
 * An empty holder class whose only content is the row-binding interface, which implementers use to
 * fill one coupon row per item.
 */
package com.ralbetec.jalnoren.business.pay.dialog

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.business.pay.base.BaseViewHolder2

/**
 * 优惠券列表的公共部分
 */
class CouponDialog {
    /**
     * BaseListAdapter 绑定一行优惠券
     */
    interface CouponItemBinder {
        fun bindItem(holder: BaseViewHolder2, item: DiscountCouponResultBean)
    }
}
