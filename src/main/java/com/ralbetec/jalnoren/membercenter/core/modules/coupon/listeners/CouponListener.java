/*
 * Callback contract for showing coupons: success, failure with a message, and close with an
 * isActive flag.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.listeners;

public abstract class CouponListener {
    public abstract void onShowSuccess();

    public abstract void onShowFailed(String msg);

    public abstract void onClose(boolean isActive);
}
