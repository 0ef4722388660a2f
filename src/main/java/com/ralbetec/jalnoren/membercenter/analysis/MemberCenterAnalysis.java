/*
 * Thin, stateless wrappers for member-purchase analytics. Start, success, result, package actions,
 * the handled pay failure and QR-code opens go to AnalysisManager.recordEvent under one shared
 * event name, with a step label and usually the package name. Member purchase, package purchase
 * and purchase failure go to their own MemberAnalytics calls instead. Since nothing is stored, the
 * methods can be called in any order.
 */
package com.ralbetec.jalnoren.membercenter.analysis;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 会员购买流程的埋点：开始、结果、成功、失败与套餐操作
 */
public class MemberCenterAnalysis {

    /**
     * Each AnalysisManager call here passes this name first and its step label second, so all
     * purchase steps group under one event.
     */
    private static final String PURCHASE_EVENT = "会员中心购买流程";

    public static void trackPurchaseStart(String packageName) {
        AnalysisManager.recordEvent(PURCHASE_EVENT, "开始购买", packageName);
    }

    public static void trackPurchaseSuccess(String packageName) {
        AnalysisManager.recordEvent(PURCHASE_EVENT, "购买成功", packageName);
    }

    public static void trackMemberPurchased(String packageName) {
        MemberAnalytics.reportStringEventG(packageName);
    }

    public static void trackPackagePurchased(String packageName, String packageId) {
        MemberAnalytics.reportPaySuccess(packageName, packageId);
    }

    public static void trackPackageAction(String packageName, String action) {
        AnalysisManager.recordEvent(PURCHASE_EVENT, action, packageName);
    }

    /**
     * The caller's result string becomes the step label directly, so every distinct result value
     * is recorded as its own label.
     */
    public static void trackPurchaseResult(String packageName, String result) {
        AnalysisManager.recordEvent(PURCHASE_EVENT, result, packageName);
    }

    public static void trackPurchaseFailure(String packageName, String packageId, String reason) {
        MemberAnalytics.reportPayFailure(packageName, packageId, reason);
    }

    /**
     * This is the only recordEvent call with no third argument such as a package name or QR code.
     */
    public static void trackPayFailureHandled() {
        AnalysisManager.recordEvent(PURCHASE_EVENT, "支付失败已处理");
    }

    public static void trackQrCodeOpened(String qrCode) {
        AnalysisManager.recordEvent(PURCHASE_EVENT, "打开二维码", qrCode);
    }
}
