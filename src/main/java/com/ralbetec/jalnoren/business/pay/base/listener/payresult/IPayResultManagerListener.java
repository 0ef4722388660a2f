/*
 * Declares registering and unregistering an IBasePayResultListener through a pair of calls.
 */
package com.ralbetec.jalnoren.business.pay.base.listener.payresult;

/**
 * 登记/注销全局的支付结果监听
 */
public interface IPayResultManagerListener {
    void addPayResult(IBasePayResultListener listener);

    void removePayResult(IBasePayResultListener listener);
}
