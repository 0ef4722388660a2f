package com.ralbetec.android.account.ordercenter.bean;

/**
 * 一个会员套餐。subscribeType 1 为订阅（自动续费）套餐；apple_ProductID 为商店商品 ID
 */
public class VipPackageInfoBean {
    private long packageID;
    private String name;
    private String price;
    private Double trialPrice;
    private String apple_ProductID;
    private int subscribeType;
    private String subscribeMarket;

    public long getPackageID() {
        return packageID;
    }

    public void setPackageID(long packageID) {
        this.packageID = packageID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double getTrialPrice() {
        return trialPrice;
    }

    public void setTrialPrice(Double trialPrice) {
        this.trialPrice = trialPrice;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }

    public void setApple_ProductID(String apple_ProductID) {
        this.apple_ProductID = apple_ProductID;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public String getSubscribeMarket() {
        return subscribeMarket;
    }

    public void setSubscribeMarket(String subscribeMarket) {
        this.subscribeMarket = subscribeMarket;
    }
}
