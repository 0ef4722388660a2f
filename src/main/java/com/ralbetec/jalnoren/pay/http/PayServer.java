/*
 * Selects the payment backend type. PLATFORM is the only value and the config default.
 */
package com.ralbetec.jalnoren.pay.http;

/**
 * 支付服务端类型
 */
public enum PayServer {
    PLATFORM
}
