/*
 * Holds one membership order as Gson fills it from the order list reply, with no setters, and
 * picks the name shown for it.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 一条会员购买记录：订单号、套餐名、价格、支付时间（毫秒）与支付方式
 */
public class OrderInfoBean {
    private String orderNo;
    private String packageName;
    private String price;
    private long payDate;
    private String channelTypeName;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public long getPayDate() {
        return payDate;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    /**
     * 记录上显示的会员名称：套餐名，没有时为"会员"
     */
    public String showVipOrderName() {
        // An empty name counts as missing: null or "" gives "会员", while a name of a single space
        // is returned unchanged.
        return packageName == null || packageName.isEmpty() ? "会员" : packageName;
    }
}
