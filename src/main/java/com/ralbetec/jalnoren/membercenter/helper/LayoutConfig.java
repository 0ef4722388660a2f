/*
 * Static pass-throughs to PayActionDelegate for the purchase trace data, the source name and the
 * report of a VIP package list. Each returns or does exactly what the delegate does.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;

import java.util.List;

/**
 * 套餐布局用到的进入信息（埋点数据、来源名）与套餐曝光上报
 */
public class LayoutConfig {

    public static PurchaseTraceData getPurchaseTraceData() {
        return PayActionDelegate.getPurchaseTraceData();
    }

    public static String getSourceName() {
        return PayActionDelegate.getSourceName();
    }

    public static void reportVipPackages(List<VipPackageInfoBean> packages) {
        PayActionDelegate.reportVipPackages(packages);
    }
}
