package com.jalnoren.aiolos.util;

import com.ralbetec.jalnoren.network.ServerSetting;

/**
 * Addresses of the stats server, under the app's server setting.
 */
public final class ApiUrls {
    private ApiUrls() {
    }

    public static String getReportUrl() {
        return ServerSetting.baseUrl() + "Aiolos/ErrorReport";
    }

    public static String getEventUrl() {
        return ServerSetting.baseUrl() + "Aiolos/Event";
    }
}
