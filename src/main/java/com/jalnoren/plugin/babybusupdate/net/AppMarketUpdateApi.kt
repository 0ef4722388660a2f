/*
 * Lazily creates one AppMarketUpdateApi2 service through NetworkManager and caches it for later
 * calls, and builds request URLs by prefixing a path with ApiManager's app-data config domain.
 */
package com.jalnoren.plugin.babybusupdate.net

import com.jalnoren.utils.downloadutils.ApiManager
import com.ralbetec.jalnoren.bbnetwork.NetworkManager

object AppMarketUpdateApi {
    const val APP_DATA_UPDATE_PATH = "/AppData/GetAppMarketUpdateData"

    private var apiService: AppMarketUpdateApi2? = null

    fun getService(): AppMarketUpdateApi2 {
        if (apiService == null) {
            apiService = NetworkManager.create(AppMarketUpdateApi2::class.java)
        }
        return apiService!!
    }

    /**
     * Plain string concatenation, so the path must begin with a slash, as APP_DATA_UPDATE_PATH
     * does.
     */
    fun buildAppDataUrl(path: String): String {
        return ApiManager.getAppDataConfigDomain() + path
    }

}
