package com.ralbetec.jalnoren.pay.internal;

/**
 * 把渠道 SDK 的原始结果转换为统一的 PayResult
 */
public interface IPayResultConverter {
    PayResult convert(Object platformResult);
}
