/*
 * Response body for a subscription query. PlatformResponse supplies resultCode, resultMessage and
 * isSuccess, and its data field is a SubscribeData that wraps a list of SubscribeBean entries. All
 * fields are plain mutable values with no parsing of their own, so a missing list stays null
 * rather than empty.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

import java.util.List;

public class PlatformQueryAliPaySubscriptionResponsetBean extends PlatformResponse<PlatformQueryAliPaySubscriptionResponsetBean.SubscribeData> {


    /**
     * Payload held in PlatformResponse.data; subscribeList is null when the body carries no list,
     * so callers check for null before iterating.
     */
    public static class SubscribeData {
        private List<SubscribeBean> subscribeList;

        public List<SubscribeBean> getSubscribeList() {
            return subscribeList;
        }

        public void setSubscribeList(List<SubscribeBean> subscribeList) {
            this.subscribeList = subscribeList;
        }

        @Override
        public String toString() {
            return "SubscribeData{subscribeList=" + subscribeList + "}";
        }
    }

    /**
     * One subscription entry. renewPayDate and renewPrice are kept as raw strings, so any date or
     * amount arithmetic must parse them first and handle values that fail to parse.
     */
    public static class SubscribeBean {
        private String contractCode;
        private String contractName;
        private String renewPayDate;
        private String channelType;
        private String renewPrice;

        public String getContractCode() {
            return contractCode;
        }

        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getRenewPayDate() {
            return renewPayDate;
        }

        public void setRenewPayDate(String renewPayDate) {
            this.renewPayDate = renewPayDate;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getRenewPrice() {
            return renewPrice;
        }

        public void setRenewPrice(String renewPrice) {
            this.renewPrice = renewPrice;
        }

        @Override
        public String toString() {
            return "SubscribeBean{contractCode=" + contractCode + ", contractName=" + contractName + ", renewPayDate=" + renewPayDate + ", channelType=" + channelType + ", renewPrice=" + renewPrice + "}";
        }
    }
}
