/*
 * Describes one payment channel by its pay type and display name. Equality and hashing use only
 * the pay type, so hash-based collections treat two channels with the same type as duplicates
 * whatever their names.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;

/**
 * 支付渠道。两个渠道的支付方式相同即相等
 */
public class PayChannelBean {
    private PayType payType;
    private String channelName;

    public PayChannelBean() {
    }

    public PayChannelBean(PayType payType) {
        this.payType = payType;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayChannelBean)) {
            return false;
        }
        // Pay types are compared by reference and channelName is ignored. Beans that differ only
        // in name are equal, and two beans with a null payType are equal.
        return payType == ((PayChannelBean) o).payType;
    }

    @Override
    public int hashCode() {
        // A null payType hashes to 0. This matches equals, where two null pay types compare equal.
        return payType != null ? payType.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PayChannelBean{payType=" + payType + ", channelName='" + channelName + "'}";
    }
}
