/*
 * Holds a coupon list, empty by default, and one voucherInfo, which has no setter and stays null
 * until it is filled some other way.
 */
package com.ralbetec.android.account.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表应答
 */
public class DiscountCouponBean {
    private List<DiscountCouponResultBean> voucherList = new ArrayList<>();

    public List<DiscountCouponResultBean> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<DiscountCouponResultBean> voucherList) {
        // Accepts null, which replaces the empty default.
        this.voucherList = voucherList;
    }

    /** 领取（兑换）到的那张优惠券 */
    private DiscountCouponResultBean voucherInfo;

    public DiscountCouponResultBean getVoucherInfo() {
        return voucherInfo;
    }
}
