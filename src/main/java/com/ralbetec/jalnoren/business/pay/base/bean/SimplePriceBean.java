/*
 * Plain holder for one price entry, with name, description, current price, original price and a
 * tag. All five are strings with getters and setters, and nothing here validates or formats them.
 */
package com.ralbetec.jalnoren.business.pay.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class SimplePriceBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String des;
    public String name;
    /**
     * Prices are stored as strings, so any numeric comparison or arithmetic needs the caller to
     * parse them first.
     */
    public String originPrice;
    public String price;
    public String priceTag;

    public String getDes() {
        return this.des;
    }

    public String getName() {
        return this.name;
    }

    public String getOriginPrice() {
        return this.originPrice;
    }

    public String getPrice() {
        return this.price;
    }

    public String getPriceTag() {
        return this.priceTag;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }
}
