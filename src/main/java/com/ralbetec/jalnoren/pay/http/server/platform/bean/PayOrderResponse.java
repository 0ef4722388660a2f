/*
 * Platform response for placing a pay order. Its data holds the merchant and trade numbers, the
 * channel and provider codes, and a pay payload.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class PayOrderResponse extends PlatformResponse<PayOrderResponse.PayOrderData> {


    public static class PayOrderData {
        private String merchantNo;
        /**
         * The trade number is the value later sent back in ConfirmPayRequest.
         */
        private String tradeNo;
        private String channelCode;
        private String providerCode;
        /**
         * Typed as a plain Object, unlike the Map used in PayInfo and CreateOrderData. Callers
         * must check its runtime type before use.
         */
        private Object payData;

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public Object getPayData() {
            return payData;
        }

        public void setPayData(Object payData) {
            this.payData = payData;
        }

        @Override
        public String toString() {
            return "PayOrderData{merchantNo=" + merchantNo + ", tradeNo=" + tradeNo + ", channelCode=" + channelCode + ", providerCode=" + providerCode + ", payData=" + payData + "}";
        }
    }
}
