/*
 * Request body for a goods order. It holds a channel ID, a package ID, a user voucher ID and a
 * native channel ID.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

/**
 * Shares channelID, packageID and userVoucherID with PlatformOrderRequest; it has nativeChannelID
 * where that class has isQrCode.
 */
public class PlatformGoodsOrderRequest {
    private int channelID;
    private int packageID;
    /**
     * A string that stays null when no voucher is set. The two int IDs default to 0.
     */
    private String userVoucherID;
    private String nativeChannelID;

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public String getUserVoucherID() {
        return userVoucherID;
    }

    public void setUserVoucherID(String userVoucherID) {
        this.userVoucherID = userVoucherID;
    }

    public String getNativeChannelID() {
        return nativeChannelID;
    }

    public void setNativeChannelID(String nativeChannelID) {
        this.nativeChannelID = nativeChannelID;
    }

    @Override
    public String toString() {
        return "PlatformGoodsOrderRequest{channelID=" + channelID + ", packageID=" + packageID + ", userVoucherID=" + userVoucherID + ", nativeChannelID=" + nativeChannelID + "}";
    }
}
