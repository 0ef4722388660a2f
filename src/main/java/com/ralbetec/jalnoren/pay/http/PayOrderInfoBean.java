/*
 * Immutable pair of order numbers passed to payment callbacks: the merchant order number and the
 * trade number used for confirmation. Both are set once in the constructor, with no null check.
 */
package com.ralbetec.jalnoren.pay.http;

/**
 * merchantNo 为商户订单号，tradeNo 为确认用的交易号
 */
public class PayOrderInfoBean {
    private String merchantNo;
    private String tradeNo;

    public PayOrderInfoBean(String merchantNo, String tradeNo) {
        this.merchantNo = merchantNo;
        this.tradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    @Override
    public String toString() {
        return "PayOrderInfoBean{merchantNo='" + merchantNo + "', tradeNo='" + tradeNo + "'}";
    }
}
