/*
 * Request body for a platform order. It holds a channel ID, a package ID, an optional user voucher
 * ID and a QR-code flag.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class PlatformOrderRequest {
    private int channelID;
    private int packageID;
    private String userVoucherID;
    /**
     * An int flag rather than a boolean; it stays 0 unless setIsQrCode is called.
     */
    private int isQrCode;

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

    public int getIsQrCode() {
        return isQrCode;
    }

    public void setIsQrCode(int isQrCode) {
        this.isQrCode = isQrCode;
    }

    @Override
    public String toString() {
        return "PlatformOrderRequest{channelID=" + channelID + ", packageID=" + packageID + ", userVoucherID=" + userVoucherID + ", isQrCode=" + isQrCode + "}";
    }
}
