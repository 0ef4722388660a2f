/*
 * Platform response for creating an order. Its data holds two order numbers, the channel and
 * provider codes, and a free-form payData map.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

import java.util.Map;

public class CreateOrderResponse extends PlatformResponse<CreateOrderResponse.CreateOrderData> {


    public static class CreateOrderData {
        /**
         * Two distinct identifiers are kept: an order number and a payment order number. Either
         * may be null if the server omits it.
         */
        private String orderNo;
        private String paymentOrderNo;
        private String channelCode;
        private String providerCode;
        /**
         * Untyped key-value map; its keys depend on the channel. Values arrive as generic Objects,
         * so callers must check types before casting.
         */
        private Map<String, Object> payData;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPaymentOrderNo() {
            return paymentOrderNo;
        }

        public void setPaymentOrderNo(String paymentOrderNo) {
            this.paymentOrderNo = paymentOrderNo;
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
            // Prints the whole payData map, so logged output includes every pay parameter the
            // server returned.
            return "CreateOrderData{orderNo=" + orderNo + ", paymentOrderNo=" + paymentOrderNo + ", channelCode=" + channelCode + ", providerCode=" + providerCode + ", payData=" + payData + "}";
        }
    }
}
