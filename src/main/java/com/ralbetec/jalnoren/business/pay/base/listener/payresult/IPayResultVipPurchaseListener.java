package com.ralbetec.jalnoren.business.pay.base.listener.payresult;

/**
 * VIP 套餐购买（按套餐 ID）的结果
 */
public interface IPayResultVipPurchaseListener extends IBasePayResultListener {
}
