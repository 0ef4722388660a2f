/*
 * It has a single abstract method, so a lambda or method reference can implement it.
 */
package com.ralbetec.jalnoren.pay;

/**
 * 退出程序回调，由渠道支付在退出确认后调用
 */
public interface ExitCallback {
    void onExit();
}
