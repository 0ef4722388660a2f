/*
 * Receives the Alipay subscription list from a query, or a failure message instead.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.http.server.platform.bean.*;

import java.util.List;

public interface IAliPaySubscribeCallback {
    void onSuccess(List<PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean> list);

    void onFail(String message);
}
