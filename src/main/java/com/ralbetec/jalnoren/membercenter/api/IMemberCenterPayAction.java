/*
 * Entry data and actions the host supplies for a member purchase: purchase trace data and its
 * origin, extra string parameters, a source name, and handling of a URL together with the trace
 * data.
 */
package com.ralbetec.jalnoren.membercenter.api;

import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;

import java.util.Map;

/**
 * 购买会员时由宿主提供的进入信息与操作：埋点数据、来源、附加参数与活动链接的处理
 */
public interface IMemberCenterPayAction {
    void updatePurchaseTraceData(String from, PurchaseTraceData purchaseTraceData);

    Map<String, String> getExtras();

    void handleUrl(PurchaseTraceData purchaseTraceData, String url);

    PurchaseTraceData getPurchaseTraceData();

    String getFrom();

    String getSourceName();
}
