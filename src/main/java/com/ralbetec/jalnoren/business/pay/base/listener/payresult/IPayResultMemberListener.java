package com.ralbetec.jalnoren.business.pay.base.listener.payresult;

/**
 * 会员支付页的结果
 */
public interface IPayResultMemberListener extends IBasePayResultListener {
}
