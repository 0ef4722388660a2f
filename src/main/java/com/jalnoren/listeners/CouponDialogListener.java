package com.jalnoren.listeners;

/**
 * 优惠券弹框回调
 */
public interface CouponDialogListener {
    /**
     * 弹框关闭
     *
     * @param isUsed 是否去使用了优惠券
     */
    void onDismiss(boolean isUsed);
}
