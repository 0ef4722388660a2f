/*
 * Declares lookups that answer through Consumers: obtainPurchase takes product ids and gives a
 * String-keyed map of SimplePriceBean, and obtainHuaweiProductInfo takes one package or a list and
 * gives a list.
 */
package com.ralbetec.jalnoren.business.pay.base.listener;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.business.pay.base.bean.SimplePriceBean;

import java.util.List;
import java.util.Map;

/**
 * 用华为商品价格更新套餐价格
 */
public interface IHuaweiPayBusiness {
    void obtainPurchase(List<String> productIds, Consumer<Map<String, SimplePriceBean>> consumer);

    void obtainHuaweiProductInfo(VipPackageInfoBean packageBean, Consumer<List<VipPackageInfoBean>> callback);

    void obtainHuaweiProductInfo(List<VipPackageInfoBean> packageList, Consumer<List<VipPackageInfoBean>> callback);
}
