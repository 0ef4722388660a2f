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
}
