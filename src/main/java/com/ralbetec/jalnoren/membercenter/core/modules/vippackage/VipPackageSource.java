/*
 * Contract for member center package data: a synchronous read of the loaded package list, a
 * callback-based load of discount packages, and a VIP package load whose boolean reports success,
 * implemented by VipPackageRepository.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.vippackage;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.membercenter.core.bean.UserGroupDiscountPackageData;

import java.util.List;

public interface VipPackageSource {
    List<VipPackageInfoBean> getPackageInfos();

    void loadDiscountPackages(Consumer<List<UserGroupDiscountPackageData>> callback);

    void loadVipPackage(Consumer<Boolean> callback, boolean force);
}
