package com.ralbetec.jalnoren.pay.http;

/**
 * orderId 为商户订单号，orderIdConfirm 为确认用的交易号
 */
public class PayOrderInfoBean {
    private String orderId;
    private String orderIdConfirm;

    public PayOrderInfoBean(String orderId, String orderIdConfirm) {
        this.orderId = orderId;
        this.orderIdConfirm = orderIdConfirm;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderIdConfirm() {
        return orderIdConfirm;
    }

    @Override
    public String toString() {
        return "PayOrderInfoBean{orderId='" + orderId + "', orderIdConfirm='" + orderIdConfirm + "'}";
    }
}
