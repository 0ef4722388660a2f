/*
 * Int codes for the member center's dialog kinds, held on a source-retained annotation; each value
 * from 0 to 3 appears once, declared out of order.
 */
package com.ralbetec.jalnoren.membercenter.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DialogType {
    /**
     * 用户套餐弹窗
     */
    int UserGroupPackageDialog = 0;
    /**
     * 会员过期弹窗
     */
    int MemberExpireDialog = 2;

    /**
     * 代金券弹窗
     */
    int CouponDialog = 1;

    /**
     * 会员通知弹窗
     */
    int CouponExpireDialog = 3;
}
