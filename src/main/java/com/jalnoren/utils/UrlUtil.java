/*
 * Builds service addresses by appending fixed relative paths to the base URL from ServerSetting,
 * and rewrites plain-http links to https.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.ServerSetting;

/**
 * 业务地址（基地址取自服务器设置 ServerSetting）
 */
public class UrlUtil {
    /** 注销账号页面 */
    private static final String PATH_LOGIN_OUT = "h5/account/logout";
    /** 广告开关接口 */
    private static final String PATH_AD_SWITCH = "Ad/GetOpenType";

    public static String getLoginOutUrl() {
        return ServerSetting.baseUrl() + PATH_LOGIN_OUT;
    }

    public static String getAdSwitchUrl() {
        return ServerSetting.baseUrl() + PATH_AD_SWITCH;
    }

    /**
     * http 地址改为 https，其它原样返回
     */
    public static String getHttpsUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http://")) {
            return url;
        }
        return "https://" + url.substring("http://".length());
    }
}
