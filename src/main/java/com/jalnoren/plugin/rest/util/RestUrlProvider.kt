/*
 * Builds two request URLs for the rest feature: recommendations from ApiManager's common base, and
 * audio download info from the welcome-audio domain.
 */
package com.jalnoren.plugin.rest.util

import com.jalnoren.utils.downloadutils.ApiManager

/**
 * Rest 模块中的 URL 提供类
 */
object RestUrlProvider {

    /**
     * 获取推荐数据的 URL
     */
    fun getRecommendUrl(): String {
        return ApiManager.getCommonUrl("/v4/rest_recommend")
    }

    /**
     * 获取音频下载地址的 URL
     */
    fun getAudioDownUrl(): String {
        return ApiManager.getWelcomeAudioPlayDomainUrl() + "/AudioInfo/GetDownUrl"
    }
}
