/*
 * Mutable holder of one product's price data; setters store values as given, with no validation
 * and no link kept between fields.
 */
package com.ralbetec.jalnoren.pay;

/**
 * 华为商品价格信息
 */
public class ProductInfoForHuawei {
    private String productId;
    private String price;
    /**
     * Nothing here derives this value from price or the reverse. Whoever fills the object sets
     * each one separately, and a long that was never set reads 0.
     */
    private long microsPrice;
    /**
     * Stored as given; no format or code is checked.
     */
    private String currency;
    private String subSpecialPrice;
    /**
     * Set apart from subSpecialPrice; it reads 0 when no setter ran, which cannot be told apart
     * from a real zero.
     */
    private long subSpecialPriceMicros;
    /**
     * The same rule holds here: originalLocalPrice is filled on its own, and a 0 here may mean the
     * value was never set.
     */
    private long originalMicroPrice;
    private String originalLocalPrice;
    private String productName;
    private String productDesc;

    /**
     * Getters return the fields directly; string fields are null until set.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public void setMicrosPrice(long microsPrice) {
        this.microsPrice = microsPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSubSpecialPrice() {
        return subSpecialPrice;
    }

    public void setSubSpecialPrice(String subSpecialPrice) {
        this.subSpecialPrice = subSpecialPrice;
    }

    public long getSubSpecialPriceMicros() {
        return subSpecialPriceMicros;
    }

    public void setSubSpecialPriceMicros(long subSpecialPriceMicros) {
        this.subSpecialPriceMicros = subSpecialPriceMicros;
    }

    public long getOriginalMicroPrice() {
        return originalMicroPrice;
    }

    public void setOriginalMicroPrice(long originalMicroPrice) {
        this.originalMicroPrice = originalMicroPrice;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }

    public void setOriginalLocalPrice(String originalLocalPrice) {
        this.originalLocalPrice = originalLocalPrice;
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
}
