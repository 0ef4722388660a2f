/*
 * Platform response whose data, PayInfo, is the order information AbstractPayHandler.startPay
 * receives.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

import java.util.Map;

public class PlatformPayBean extends PlatformResponse<PlatformPayBean.PayInfo> {


    public static class PayInfo {
        /**
         * The trade and merchant numbers identify the order. They stay null if the server omits
         * them.
         */
        private String tradeNo;
        private String merchantNo;
        private String channelCode;
        private String providerCode;
        /**
         * Channel-specific pay parameters as a map of generic Objects. Callers must check value
         * types before casting.
         */
        private Map<String, Object> payData;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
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

        public Map<String, Object> getPayData() {
            return payData;
        }

        public void setPayData(Map<String, Object> payData) {
            this.payData = payData;
        }

        @Override
        public String toString() {
            // Prints every field, including the whole payData map.
            return "PayInfo{tradeNo=" + tradeNo + ", merchantNo=" + merchantNo + ", channelCode=" + channelCode + ", providerCode=" + providerCode + ", payData=" + payData + "}";
        }
    }
}
