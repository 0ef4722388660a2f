/*
 * Platform response for an order confirmation. Its data holds two int status fields and the
 * channel and provider codes the server reports.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class ConfirmPayResponse extends PlatformResponse<ConfirmPayResponse.ConfirmPayData> {


    public static class ConfirmPayData {
        /**
         * Both statuses are ints that stay 0 when the JSON omits them. No values are interpreted
         * in this class.
         */
        private int tradeStatus;
        private int notifyStatus;
        /**
         * These two codes have the same shape as the channel and provider code pair that
         * AbstractPayHandler.resolvePayType takes.
         */
        private String channelCode;
        private String providerCode;

        public int getTradeStatus() {
            return tradeStatus;
        }

        public void setTradeStatus(int tradeStatus) {
            this.tradeStatus = tradeStatus;
        }

        public int getNotifyStatus() {
            return notifyStatus;
        }

        public void setNotifyStatus(int notifyStatus) {
            this.notifyStatus = notifyStatus;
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

        @Override
        public String toString() {
            return "ConfirmPayData{tradeStatus=" + tradeStatus + ", notifyStatus=" + notifyStatus + ", channelCode=" + channelCode + ", providerCode=" + providerCode + "}";
        }
    }
}
