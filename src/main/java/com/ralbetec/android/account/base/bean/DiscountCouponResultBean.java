/*
 * Carries one coupon as parsed from the server: ids, texts, amounts as BigDecimal, a status code
 * and millisecond times. It has no logic of its own; callers read status, restrictValue and
 * voucherValue to decide whether and how the coupon applies. Only the ids, amounts, status, start
 * and end have setters; the other fields are read-only here.
 */
package com.ralbetec.android.account.base.bean;

import java.math.BigDecimal;

/**
 * 一张优惠券。status：0 可用，-1 已过期，5 已使用，10 未到使用时间；
 * restrictValue 为使用门槛（订单金额不低于它才能用），voucherValue 为抵扣金额；时间为毫秒
 */
public class DiscountCouponResultBean {
    private long userVoucherID;
    private long voucherID;
    private String voucherName;
    private String voucherDesc;
    /** 适用范围，如 "AllVIP"（全部会员套餐）；空为不限 */
    private String voucherType;
    /** 1：领取后按领取时间起算有效期（动态有效期） */
    private int isDynamicExpire;
    /** 剩余可领名额 */
    private int leftCount;
    /** 使用优惠券时打开的页面（路由或网页地址）；空为会员中心 */
    private String jumpUrl;
    /**
     * Both amounts start at zero, not null, so a bean nobody filled reads 0. With restrictValue 0,
     * any order amount meets the threshold; with restrictValue 100 and voucherValue 20, an order
     * of 99 does not qualify, and one of 100 does.
     */
    private BigDecimal voucherValue = BigDecimal.ZERO;
    private BigDecimal restrictValue = BigDecimal.ZERO;
    /**
     * Codes other than the four documented ones are kept as they are; nothing here checks them.
     */
    private int status;
    private long startDate;
    private long endDate;
    private long expireSeconds;
    private int expireNoticeDay;
    private String markText;

    public long getUserVoucherID() {
        return userVoucherID;
    }

    public void setUserVoucherID(long userVoucherID) {
        this.userVoucherID = userVoucherID;
    }

    public long getVoucherID() {
        return voucherID;
    }

    public void setVoucherID(long voucherID) {
        this.voucherID = voucherID;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getVoucherDesc() {
        return voucherDesc;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public BigDecimal getVoucherValue() {
        return voucherValue;
    }

    /**
     * Accepts null, which replaces the zero default.
     */
    public void setVoucherValue(BigDecimal voucherValue) {
        this.voucherValue = voucherValue;
    }

    public BigDecimal getRestrictValue() {
        return restrictValue;
    }

    public void setRestrictValue(BigDecimal restrictValue) {
        this.restrictValue = restrictValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getExpireSeconds() {
        return expireSeconds;
    }

    public int getExpireNoticeDay() {
        return expireNoticeDay;
    }

    public String getMarkText() {
        return markText;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getIsDynamicExpire() {
        return isDynamicExpire;
    }

    /**
     * Start and end are set separately, and nothing here keeps start before end.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
}
