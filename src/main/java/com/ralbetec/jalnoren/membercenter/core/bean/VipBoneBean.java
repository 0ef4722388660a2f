/*
 * A member benefit item built on ConfigStrategyBean, with icon, title, description, price,
 * validity period, voucher id and open URL. Icon and openUrl are read-only. The text fields,
 * voucher id and the hasGain and coupon flags have setters, so callers can fill in or update an
 * item after it is loaded.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * 会员福利（matrix_VIP_Coupon 配置项或超级会员优惠券）：点击按策略打开（见 ConfigStrategyBean）
 */
public class VipBoneBean extends ConfigStrategyBean {
    private String icon;
    private String title;
    private String desc;
    private String price;
    private String validity_period;
    private String voucherID;
    private String openUrl;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean hasGain;
    private boolean coupon;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidity_period() {
        return validity_period;
    }

    public void setValidity_period(String validity_period) {
        this.validity_period = validity_period;
    }

    public String getVoucherID() {
        return voucherID;
    }

    public void setVoucherID(String voucherID) {
        this.voucherID = voucherID;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public boolean isHasGain() {
        return hasGain;
    }

    public void setHasGain(boolean hasGain) {
        this.hasGain = hasGain;
    }

    public boolean isCoupon() {
        return coupon;
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }
}
