/*
 * Platform response listing available pay channels, with a toString on each level for logging.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

import java.util.List;

public class PayChannelResponse extends PlatformResponse<PayChannelResponse.PayChannelData> {


    public static class PayChannelData {
        /**
         * Null when the JSON has no list, so callers must handle null as well as an empty list.
         */
        private List<PayChannelItem> payChannelList;

        public List<PayChannelItem> getPayChannelList() {
            return payChannelList;
        }

        public void setPayChannelList(List<PayChannelItem> payChannelList) {
            this.payChannelList = payChannelList;
        }

        @Override
        public String toString() {
            return "PayChannelData{payChannelList=" + payChannelList + "}";
        }
    }

    /**
     * One channel entry: a numeric ID, a display name, and the channel and provider codes.
     */
    public static class PayChannelItem {
        /**
         * Same int type as the channelID field on the order and goods request bodies.
         */
        private int channelID;
        private String channelName;
        /**
         * Together with providerCode, this forms the code pair that
         * AbstractPayHandler.resolvePayType maps to a PayType.
         */
        private String channelCode;
        private String providerCode;

        public int getChannelID() {
            return channelID;
        }

        public void setChannelID(int channelID) {
            this.channelID = channelID;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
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
            // Includes all four fields, so a logged channel list shows each entry's ID, name and
            // codes.
            return "PayChannelItem{channelID=" + channelID + ", channelName=" + channelName + ", channelCode=" + channelCode + ", providerCode=" + providerCode + "}";
        }
    }
}
