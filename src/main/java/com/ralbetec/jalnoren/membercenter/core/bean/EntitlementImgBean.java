/*
 * One entitlement-image config item; its single string field, data, can only be read.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * 会员权益图片配置（matrix_VIP_Entitlement_Img）的一项：图片地址
 */
public class EntitlementImgBean {
    private String data;

    public String getData() {
        return data;
    }
}
