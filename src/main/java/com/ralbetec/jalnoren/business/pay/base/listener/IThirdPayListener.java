package com.ralbetec.jalnoren.business.pay.base.listener;

import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo;

/**
 * Description 第三方支付监听器
 */
public interface IThirdPayListener {
    /**
     * 返回支付成功的订单信息
     *
     * @param payOrderInfo ： 订单数据
     */
    void paySuccess(final BBPayOrderInfo payOrderInfo);

    /**
     * 支付失败的回调
     *
     * @param errorCode ： 错误码
     * @param errorMsg ： 错误数据
     */
    void payFailure(int errorCode, String errorMsg);

    /**
     * 支付取消的回调
     */
    void payCancel();
}
