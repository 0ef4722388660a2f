/*
 * Wraps the package list that VipOrderApi.vipPackages returns.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员套餐列表应答
 */
public class VipPackageAndPayChannelListBean {
    /**
     * Starts empty, so a reply without packageInfoList gives an empty list; setPackageInfoList can
     * still replace it with null.
     */
    private List<VipPackageInfoBean> packageInfoList = new ArrayList<>();

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }

    public void setPackageInfoList(List<VipPackageInfoBean> packageInfoList) {
        this.packageInfoList = packageInfoList;
    }
}
