/*
 * Passes a recommend click's package name and config id, with an empty third argument, to
 * MemberAnalytics.
 */
package com.ralbetec.jalnoren.membercenter.analysis;

/**
 * 会员中心推荐位的点击埋点
 */
public class MemberAnalysis {

    public static void recordRecommend(String packageName, String configId) {
        MemberAnalytics.reportSuffixedEventC(packageName, configId, "");
    }
}
