package com.ralbetec.jalnoren.business.pay.base.listener.payresult;

/**
 * 应用内商品购买（游戏）的结果
 */
public interface IPayResultPurchasingListener extends IBasePayResultListener {
}
