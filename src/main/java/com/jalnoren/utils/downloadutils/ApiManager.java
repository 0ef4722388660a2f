package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.network.ServerSetting;

/**
 * Addresses of the app's services, all under the server setting.
 */
public class ApiManager {

    /** Base of the common API (agreement updates etc.), without a trailing slash. */
    public static String getCommonBaseUrl() {
        String base = ServerSetting.baseUrl();
        return base.substring(0, base.length() - 1);
    }

    /** A path of the common API, e.g. "/v4/rest_recommend". */
    public static String getCommonUrl(String path) {
        return getCommonBaseUrl() + path;
    }

    /** Base of the audio service (story audio download addresses), without a trailing slash. */
    public static String getWelcomeAudioPlayDomainUrl() {
        return ServerSetting.baseUrl() + "audio";
    }

    /** Base of the app-data service (market update data etc.), without a trailing slash. */
    public static String getAppDataConfigDomain() {
        return getCommonBaseUrl();
    }

    /** Page listing the personal information the app collects. */
    public static String getInfoPermissionProtocolDomainUrl() {
        return ServerSetting.baseUrl() + "agreement/personal_info_collect_list.html";
    }

    /** Base of the account data sync service. */
    public static String getAccountSyncBaseUrl() {
        return ServerSetting.baseUrl() + "accountsync/";
    }

    /** The mall page of member goods. */
    public static String getWonderfulMallDomainUrl() {
        return ServerSetting.baseUrl() + "mall/index.html";
    }

    /** The refund request page. */
    public static String getRefundDomain() {
        return ServerSetting.baseUrl() + "refund/index.html";
    }

    /** Page listing the information shared with third parties. */
    public static String getInfoShareThirdProtocolDomainUrl() {
        return ServerSetting.baseUrl() + "agreement/third_info_collect_list.html";
    }

    /** 兑换优惠券页 */
    public static String getRedeemCouponUrl() {
        return ServerSetting.baseUrl() + "redeem/coupon.html";
    }

    /** 兑换会员页 */
    public static String getRedeemVipUrl() {
        return ServerSetting.baseUrl() + "redeem/vip.html";
    }

    /** 会员协议 */
    public static String getVipH5Url() {
        return ServerSetting.baseUrl() + "agreement/vip_protocol.html";
    }

    /** 会员权益详情 */
    public static String getVipDetailH5Url() {
        return ServerSetting.baseUrl() + "agreement/vip_rights.html";
    }

    /** 自动续费协议 */
    public static String getVipAutoPayAgreementH5Url() {
        return ServerSetting.baseUrl() + "agreement/vip_auto_pay.html";
    }
}
