/*
 * Gives the entry source name and records package-detail clicks, both through PayActionDelegate.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;

/**
 * 会员购买的入口信息：来源名（如"家长中心内入口"）与套餐详情（H5）的埋点
 */
public class PurchaseEntranceHelper {

    /**
     * 当前进入会员中心的来源名
     */
    public static String getEntrance() {
        return PayActionDelegate.getSourceName();
    }

    /**
     * 打开套餐详情页（H5）前补全埋点；发卡套餐标为优惠套餐
     */
    public static void trackPackageDetail(VipPackageInfoBean packageBean, PurchaseTraceData traceData, boolean isSendCard) {
        // Nothing is set or reported when either argument is null.
        if (packageBean == null || traceData == null) {
            return;
        }
        // The package ID is stored as text in the trace data before that trace data is passed to
        // the click report.
        traceData.setGoods(packageBean.getPackageID() + "");
        PayActionDelegate.reportVipPackageClick(packageBean, traceData, isSendCard);
    }
}
