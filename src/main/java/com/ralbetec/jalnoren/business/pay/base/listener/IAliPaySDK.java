/*
 * Declares three Alipay auto-renew calls, each taking the activity: two queries that answer
 * through a Consumer with an optional loading dialog, and an unsubscribe that takes a code and
 * answers with a String.
 */
package com.ralbetec.jalnoren.business.pay.base.listener;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformQueryAliPaySubscriptionResponsetBean;

/**
 * 支付宝自动续费签约：查询是否签约、签约详情、解约
 */
public interface IAliPaySDK {
    void queryAliPaySubscribe(Activity activity, Consumer<Boolean> callBack, boolean needLoadingDialog);

    void queryAliPaySubscribeDetail(Activity activity, Consumer<PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean> callBack, boolean needLoadingDialog);

    void unsubscribeAliPay(Activity activity, String code, Consumer<String> callBack);
}
