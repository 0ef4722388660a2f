/*
 * Loads an album's video list from OttVideoApi by building a request body with the album id and a
 * fixed "zh" language. Each entry's id, name and image go into a VideoOlItemBean without tags or
 * flags. The init block stores albumId as the inherited cacheKey. retryVideoInfo fetches one
 * item's details by id and returns a new info bean that holds only a play URL. List loading
 * reports analytics like the other loaders, while the retry path reports none.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.OttVideoApi
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * OTT端合集视频列表
 */
class OttVideoRepository(var albumId: String) : VideoInfoRepository() {

    init {
        cacheKey = albumId
    }

    override suspend fun loadVideoItems(): List<VideoOlItemBean> {
        val videoItemBeans = mutableListOf<VideoOlItemBean>()
        try {
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            val body =
                NetUtil.createRequestBody()
                    .addParameter("id", albumId)
                    .addParameter("lang", "zh")
                    .build()
            val response =
                OttVideoApi.get().getVideoList(body)
            if (response.isSuccess) {
                val videoListInfo = response.data
                if (videoListInfo != null && videoListInfo.isNotEmpty()) {
                    for (info in videoListInfo) {
                        val videoItem = VideoOlItemBean()
                        videoItem.id = info.id
                        videoItem.name = info.name
                        videoItem.coverUrl = info.img
                        videoItemBeans.add(videoItem)
                    }
                    AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                    return videoItemBeans
                }
            }
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", response.status)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }

        return videoItemBeans
    }

    /**
     * The videoInfo argument is not read, and the result is built only from the new response.
     */
    override suspend fun retryVideoInfo(
        videoItem: VideoOlItemBean,
        videoInfo: VideoOlInfoBean?
    ): VideoOlInfoBean? {
        try {
            val response =
                OttVideoApi.get().getVideoInfo(videoItem.id)
            val ottVideoInfo = response.data
            if (response.isSuccess && ottVideoInfo != null) {
                val retryInfoData = VideoOlInfoBean()
                val aliUrl = ottVideoInfo.aliUrl
                // aliUrl wins when it is non-empty, and url is used only when aliUrl is null or
                // empty; for example, aliUrl "" with url set returns url.
                if (aliUrl != null && !aliUrl.isEmpty()) {
                    retryInfoData.url = aliUrl
                    return retryInfoData
                }
                val url = ottVideoInfo.url
                if (url != null && !url.isEmpty()) {
                    retryInfoData.url = url
                    return retryInfoData
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null covers a failed call, missing data, both URLs null or empty, or an exception.
        return null
    }
}
