/*
 * Request body for a Huawei delivery call. It carries trade and merchant numbers, receipt data,
 * package name, product ID and type, channel ID and a signature.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class HuaweiDeliverRequest {
    private String tradeNo;
    private String merchantNo;
    private String receiptData;
    private String packageName;
    /**
     * Held as a String here, while other requests in this package use int IDs.
     */
    private String productID;
    /**
     * Primitive ints: productType and channelID are sent as 0 when never set.
     */
    private int productType;
    private int channelID;
    private String sign;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints every field in full, including receiptData and sign.
        return "HuaweiDeliverRequest{tradeNo=" + tradeNo + ", merchantNo=" + merchantNo + ", receiptData=" + receiptData + ", packageName=" + packageName + ", productID=" + productID + ", productType=" + productType + ", channelID=" + channelID + ", sign=" + sign + "}";
    }
}
