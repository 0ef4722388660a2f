/*
 * Forwards a recommend config id unchanged to MemberAnalytics.reportStringEventB or
 * reportSourceEvent, one call for each.
 */
package com.ralbetec.jalnoren.membercenter.analysis;

/**
 * 支付成功页营销推荐的埋点：曝光与点击（按推荐配置 id）
 */
public class PaySuccessMarketingAnalysis {

    public static void reportStringEventB(String configId) {
        MemberAnalytics.reportStringEventB(configId);
    }

    public static void reportSourceEvent(String configId) {
        MemberAnalytics.reportSourceEvent(configId);
    }
}
