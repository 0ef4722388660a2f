/*
 * Platform response whose data wraps a list of in-app goods entries, each with an int ID, name,
 * price string and SKU.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

import java.util.List;

public class PlatformGameGoodsResponseBean extends PlatformResponse<PlatformGameGoodsResponseBean.GameGoodsData> {


    public static class GameGoodsData {
        /**
         * Null when the JSON omits the list. Callers must handle null as well as an empty list.
         */
        private List<InAppGoodsInfo> inAppGoodsInfoList;

        public List<InAppGoodsInfo> getInAppGoodsInfoList() {
            return inAppGoodsInfoList;
        }

        public void setInAppGoodsInfoList(List<InAppGoodsInfo> inAppGoodsInfoList) {
            this.inAppGoodsInfoList = inAppGoodsInfoList;
        }

        @Override
        public String toString() {
            return "GameGoodsData{inAppGoodsInfoList=" + inAppGoodsInfoList + "}";
        }
    }

    /**
     * Same four fields as GoodsBean in PlatformAppGameGoodsResponseBean, but a separate class.
     * Changing one does not change the other.
     */
    public static class InAppGoodsInfo {
        private int goodsID;
        private String goodsName;
        /**
         * The price stays a string; nothing here parses or formats it.
         */
        private String price;
        private String sku;

        public int getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(int goodsID) {
            this.goodsID = goodsID;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        @Override
        public String toString() {
            return "InAppGoodsInfo{goodsID=" + goodsID + ", goodsName=" + goodsName + ", price=" + price + ", sku=" + sku + "}";
        }
    }
}
