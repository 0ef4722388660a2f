/*
 * Request body identifying a commodity and its subscription group, with a toString for logging.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class AliSubscribeQueryRequest {
    /**
     * Both IDs are primitive ints, so an unset field is sent as 0 rather than omitted.
     */
    private int commodityID;
    private int subscribeGroupID;

    public int getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(int commodityID) {
        this.commodityID = commodityID;
    }

    public int getSubscribeGroupID() {
        return subscribeGroupID;
    }

    public void setSubscribeGroupID(int subscribeGroupID) {
        this.subscribeGroupID = subscribeGroupID;
    }

    @Override
    public String toString() {
        return "AliSubscribeQueryRequest{commodityID=" + commodityID + ", subscribeGroupID=" + subscribeGroupID + "}";
    }
}
