/*
 * Request body for game goods. It holds a child goods amount, a channel and goods ID, and a native
 * channel ID.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class PlatformGameGoodsRequest {
    /**
     * The three counts and IDs are primitive ints, so any unset value is sent as 0.
     */
    private int childGoodsAmount;
    private int channelID;
    private int goodsID;
    /**
     * A string, unlike the numeric channelID beside it; the two are separate fields and are not
     * derived from each other.
     */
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

    public int getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    public String getNativeChannelID() {
        return nativeChannelID;
    }

    public void setNativeChannelID(String nativeChannelID) {
        this.nativeChannelID = nativeChannelID;
    }

    @Override
    public String toString() {
        return "PlatformGameGoodsRequest{childGoodsAmount=" + childGoodsAmount + ", channelID=" + channelID + ", goodsID=" + goodsID + ", nativeChannelID=" + nativeChannelID + "}";
    }
}
