/*
 * Carries one payment request: the goods being bought (id, sku, price type, name, description,
 * amount), the account and voucher used, either one pay type or a list of pay types for QR codes,
 * and the order fields the server has already created for native payment. It is a plain mutable
 * holder with no validation. Every setter stores the value as given, including null, and every
 * getter returns the stored reference unchanged.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;

import java.util.List;

/**
 * 一次支付的数据：商品（goodsId/sku/价格类型）、支付方式或二维码方式列表、
 * 以及原生支付时服务端已下好的订单（merchantNo/tradeNo/channelCode/providerCode/payData）
 */
public class PayBean {
    private PayType payType;
    private List<PayType> qrCodePayTypeList;
    private PriceType priceType;
    private String goodsId;
    private String sku;
    private String productName;
    private String productDesc;
    /**
     * Plain int with no unit conversion or range check in this class; it reads 0 until it is set.
     */
    private int amount;
    /**
     * Also a bare int that defaults to 0. Nothing here relates it to amount.
     */
    private int childGoodsAmount;
    /**
     * The same field is read by both isFromGame and getFromGame, so the two accessors can never
     * disagree.
     */
    private boolean fromGame;
    private String accountId;
    private String userVoucherId;
    private String merchantNo;
    private String tradeNo;
    private String channelCode;
    private String providerCode;
    private String payData;
    private String initJson;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public List<PayType> getQrCodePayTypeList() {
        return qrCodePayTypeList;
    }

    public void setQrCodePayTypeList(List<PayType> qrCodePayTypeList) {
        this.qrCodePayTypeList = qrCodePayTypeList;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getChildGoodsAmount() {
        return childGoodsAmount;
    }

    public void setChildGoodsAmount(int childGoodsAmount) {
        this.childGoodsAmount = childGoodsAmount;
    }

    public boolean isFromGame() {
        return fromGame;
    }

    /**
     * Returns exactly what isFromGame returns. Both names read the one field and cache nothing.
     */
    public boolean getFromGame() {
        return fromGame;
    }

    public void setFromGame(boolean fromGame) {
        this.fromGame = fromGame;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserVoucherId() {
        return userVoucherId;
    }

    public void setUserVoucherId(String userVoucherId) {
        this.userVoucherId = userVoucherId;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    /**
     * 下单时随订单带上的初始化 JSON（如游戏内购 {"fromGame":true}）
     */
    public String getInitJson() {
        return initJson;
    }

    /**
     * The string is stored verbatim. Nothing here parses or checks it as JSON, so a malformed
     * value is accepted without error.
     */
    public void setInitJson(String initJson) {
        this.initJson = initJson;
    }

    @Override
    public String toString() {
        // Leaves out productName, productDesc, amount, childGoodsAmount, accountId, payData and
        // initJson, so text logged from it does not show those values. Null fields print as null,
        // and string fields print inside single quotes.
        return "PayBean{payType=" + payType + ", qrCodePayTypeList=" + qrCodePayTypeList + ", priceType=" + priceType
                + ", goodsId='" + goodsId + "', sku='" + sku + "', fromGame=" + fromGame + ", userVoucherId='" + userVoucherId
                + "', merchantNo='" + merchantNo + "', tradeNo='" + tradeNo + "', channelCode='" + channelCode
                + "', providerCode='" + providerCode + "'}";
    }
}
