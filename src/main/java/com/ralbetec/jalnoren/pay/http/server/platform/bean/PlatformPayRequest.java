/*
 * Mutable request bean for a platform pay call: five plain fields with getters and setters and no
 * validation or defaults. Until they are set, the int fields read 0 and the strings read null.
 * toString prints every field as it stands, phone included.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class PlatformPayRequest {
    private int childGoodsAmount;
    private int channelID;
    private int goodsId;
    private String phone;
    private String nativeChannelID;

    public int getChildGoodsAmount() {
        return childGoodsAmount;
    }

    public void setChildGoodsAmount(int childGoodsAmount) {
        this.childGoodsAmount = childGoodsAmount;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNativeChannelID() {
        return nativeChannelID;
    }

    public void setNativeChannelID(String nativeChannelID) {
        this.nativeChannelID = nativeChannelID;
    }

    @Override
    public String toString() {
        // Null strings print as the word null, e.g. phone=null, because string concatenation
        // converts them that way.
        return "PlatformPayRequest{childGoodsAmount=" + childGoodsAmount + ", channelID=" + channelID + ", goodsId=" + goodsId + ", phone=" + phone + ", nativeChannelID=" + nativeChannelID + "}";
    }
}
