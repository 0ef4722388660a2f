/*
 * Serves the member center the purchase context kept in MemberCenterPao's static fields: source,
 * source name, extras and trace data. Trace data is copied field by field (name, from, source,
 * result) between the app's PurchaseTraceData and the member center's class of the same name, in
 * both directions, so each side gets a fresh object; null stays null.
 */
package com.jalnoren.plugin.membercenter.impl;

import com.jalnoren.plugins.pao.MemberCenterPao;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPayAction;

import java.util.Map;

/**
 * 会员中心购买时的宿主信息：进入会员中心时 MemberCenterPao 记下的来源、来源名、附加参数与埋点数据
 * （应用侧的 PurchaseTraceData 与会员中心的同名类互转：来源名、来源、来源路径与其余埋点字段）
 */
public class PayActionImpl implements IMemberCenterPayAction {

    @Override
    public void updatePurchaseTraceData(String from, PurchaseTraceData purchaseTraceData) {
        // Written together with the trace data, so later getFrom and getPurchaseTraceData calls
        // read what this call stored.
        MemberCenterPao.from = from;
        MemberCenterPao.purchaseTraceData = purchaseTraceData == null ? null
                : new com.jalnoren.analysis.PurchaseTraceData(purchaseTraceData.getName(), purchaseTraceData.getFrom(),
                purchaseTraceData.getSource(), purchaseTraceData.getResult());
    }

    @Override
    public Map<String, String> getExtras() {
        return MemberCenterPao.extra;
    }

    /**
     * The url is not used; only trace data that is present sends its exposure event.
     */
    @Override
    public void handleUrl(PurchaseTraceData purchaseTraceData, String url) {
        // 活动链接的曝光：带上活动的埋点数据上报
        if (purchaseTraceData != null) {
            purchaseTraceData.sendExploreEvent();
        }
    }

    @Override
    public PurchaseTraceData getPurchaseTraceData() {
        com.jalnoren.analysis.PurchaseTraceData data = MemberCenterPao.purchaseTraceData;
        if (data == null) {
            return null;
        }
        return new PurchaseTraceData(data.getName(), data.getFrom(), data.getSource(), data.getResult());
    }

    @Override
    public String getFrom() {
        return MemberCenterPao.from;
    }

    @Override
    public String getSourceName() {
        return MemberCenterPao.SourceName;
    }
}
