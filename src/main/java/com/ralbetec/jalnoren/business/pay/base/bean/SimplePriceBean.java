package com.ralbetec.jalnoren.business.pay.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Display text for one price option. All prices are strings, so no parsing or arithmetic happens
 * here. Fields are public and can be set without the setters.
 */
public class SimplePriceBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String des;
    public String name;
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

    public void setDes(String str) {
        this.des = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setOriginPrice(String str) {
        this.originPrice = str;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public void setPriceTag(String str) {
        this.priceTag = str;
    }
}
