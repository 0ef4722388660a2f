/*
 * A generic single-method listener; T fixes the result type each implementer receives.
 */
package com.ralbetec.jalnoren.pay;

/**
 * 支付结果监听
 */
public interface IOnPaymentListener<T> {
    void onResult(T result);
}
