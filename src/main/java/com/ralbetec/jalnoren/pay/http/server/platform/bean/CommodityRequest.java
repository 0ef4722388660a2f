/*
 * Request body carrying a single commodity ID. The ID is an int that defaults to 0 if never set.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class CommodityRequest {
    private int commodityID;

    public int getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(int commodityID) {
        this.commodityID = commodityID;
    }

    @Override
    public String toString() {
        return "CommodityRequest{commodityID=" + commodityID + "}";
    }
}
