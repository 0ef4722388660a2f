/*
 * Wraps the order list of the membership order reply.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员购买记录列表
 */
public class OrderInfoListBean {
    /**
     * Starts empty, so a reply without orderList yields an empty list rather than null.
     */
    private List<OrderInfoBean> orderList = new ArrayList<>();

    public List<OrderInfoBean> getOrderList() {
        return orderList;
    }
}
