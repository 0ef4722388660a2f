/*
 * Holds one membership package as Gson fills it from the package list reply, matching JSON keys to
 * the field names as written, underscores included.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 一个会员套餐。subscribeType 1 为订阅（自动续费）套餐；apple_ProductID 为商店商品 ID
 */
public class VipPackageInfoBean {
    private long packageID;
    private String name;
    /**
     * Prices are kept as the strings the server sent, original_Price included, so any arithmetic
     * on them needs parsing first.
     */
    private String price;
    /**
     * Boxed so that a missing trial price stays null instead of 0.0; unboxing it into a double
     * before a null check throws.
     */
    private Double trialPrice;
    private String apple_ProductID;
    /**
     * This int flag and the ones below default to 0 when the reply leaves them out, so a missing
     * flag never equals 1.
     */
    private int subscribeType;
    private String subscribeMarket;
    /** 1：隐藏套餐（只在用户分群优惠中出现） */
    private int isHide;
    /** 1：推荐套餐 */
    private int isRecommend;
    /** 1：基础会员套餐 */
    private int isBase;
    /** 角标文字（热销、超值推荐等） */
    private String markText;
    /** 套餐说明 */
    private String description;
    /** 活动文字 */
    private String activityText;
    /** 2：按试用价 trialPrice 购买 */
    private int trialType;
    /** 账号内可用于该套餐的最大优惠券金额 */
    private double voucherPrice;
    /** 上述优惠券的用户券 ID */
    private long userVoucherID;
    /** 原价 */
    private String original_Price;
    /** 点击套餐时打开的地址（路由或网页）；空为直接购买 */
    private String targetUrl;
    /** 订阅周期类型 */
    private int subscribeLiveTimeType;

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

    /**
     * Only the fields up to subscribeMarket have setters; the fields after it are set by Gson
     * alone.
     */
    public void setSubscribeMarket(String subscribeMarket) {
        this.subscribeMarket = subscribeMarket;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsBase() {
        return isBase;
    }

    public String getMarkText() {
        return markText;
    }

    public String getDescription() {
        return description;
    }

    public String getActivityText() {
        return activityText;
    }

    public int getTrialType() {
        return trialType;
    }

    /**
     * Both voucher values are primitives, so a package without a voucher reads as 0.0 and 0 rather
     * than null.
     */
    public double getVoucherPrice() {
        return voucherPrice;
    }

    public long getUserVoucherID() {
        return userVoucherID;
    }

    public String getOriginal_Price() {
        return original_Price;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getSubscribeLiveTimeType() {
        return subscribeLiveTimeType;
    }
}
