/*
 * Mutable holder: result defaults to false and payType to null when they are not set.
 */
package com.ralbetec.jalnoren.pay.http.server.model;

import com.ralbetec.jalnoren.pay.PayType;

/**
 * 订单确认结果：result 为是否已支付完成，payType 为服务端告知的实际支付方式（可为空）
 */
public class ConfirmResponse {
    public boolean result;
    public PayType payType;
}
