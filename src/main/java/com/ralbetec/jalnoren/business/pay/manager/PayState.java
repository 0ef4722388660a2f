/*
 * Holds the state of the payment in progress as static fields shared across the whole process.
 * INSTANCE carries no state of its own. The defaults are not paying, no coupon, listener or
 * method, and a payStatus of 0.
 */
package com.ralbetec.jalnoren.business.pay.manager;

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData;
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener;

/**
 * Description 当前正在进行的支付的状态
 */

public final class PayState {
    public static final PayState INSTANCE = new PayState();
    public static boolean paying = false;
    public static DiscountCouponResultBean discountCoupon = null;
    public static IBasePayResultListener payResultListener = null;
    public static PayMethodData payMethodData = null;
    public static int payStatus;
}
