/*
 * Show reports go to PayActionDelegate.reportEvent and click reports go to reportDecodedEvent,
 * each with the URL and name unchanged.
 */
package com.ralbetec.jalnoren.membercenter.helper;

/**
 * 推荐位打开网页时的曝光与点击透传上报（按活动地址）
 */
public class WebViewReportHelper {

    public static void reportShow(String url, String newName) {
        PayActionDelegate.reportEvent(url, newName);
    }

    public static void reportClick(String url, String newName) {
        PayActionDelegate.reportDecodedEvent(url, newName);
    }
}
