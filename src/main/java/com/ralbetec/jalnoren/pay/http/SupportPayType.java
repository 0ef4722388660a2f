/*
 * Immutable pair that maps a pay type to the provider code and channel code used on the server
 * side. Both are fixed at construction, and toString shows both for logging.
 */
package com.ralbetec.jalnoren.pay.http;

/**
 * 支付方式对应的服务端提供方编码与渠道编码
 */
public class SupportPayType {
    private String providerCode;
    private String channelCode;

    public SupportPayType(String providerCode, String channelCode) {
        this.providerCode = providerCode;
        this.channelCode = channelCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    @Override
    public String toString() {
        return "SupportPayType{providerCode='" + providerCode + "', channelCode='" + channelCode + "'}";
    }
}
