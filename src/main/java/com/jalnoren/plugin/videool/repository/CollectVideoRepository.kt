/*
 * Loads the video list for a product ID through CollectVideoApi and turns each entry into a
 * VideoOlItemBean. The constructor passes its cacheKey argument to the inherited property.
 * productID is parsed to an Int on each load. Events follow the same start, success and failure
 * pattern as the other loaders, and the failure event carries the result code or the exception
 * text.
 */
package com.jalnoren.plugin.videool.repository

import android.text.TextUtils
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.CollectVideoApi
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 请求合集视频列表
 */
class CollectVideoRepository(cacheKey: String, var productID: String) : VideoInfoRepository() {

    init {
        this.cacheKey = cacheKey
    }

    override suspend fun loadVideoItems(): List<VideoOlItemBean> {
        val videoItemBeans = mutableListOf<VideoOlItemBean>()
        // With no active network an empty list is returned before any event is recorded.
        if (!NetUtil.isNetActive()) {
            return videoItemBeans
        }
        try {
            var productIdInt = 0
            // An empty or non-numeric productID leaves 0; for example, "12a" throws, the inner
            // catch swallows it, and 0 is sent.
            if (!TextUtils.isEmpty(productID)) {
                try {
                    productIdInt = productID.toInt()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            val response =
                CollectVideoApi.get().getCollectVideos(productIdInt, "76cf18b22f9545b9a2bbf712f3c17811", 0, 10000)
            val resultData = response.data
            if (response.isSuccess && resultData != null) {
                val videoListInfo = resultData.data
                if (videoListInfo != null && videoListInfo.isNotEmpty()) {
                    for (data in videoListInfo) {
                        val videoItem = VideoOlItemBean()
                        videoItem.id = data.id
                        videoItem.name = data.title
                        videoItem.coverUrl = data.picUrl
                        videoItem.tag = data.markTag
                        val markTag = data.markTag
                        // Tags are matched by substring, so one tag can set several flags: "新限免"
                        // sets both isNew and isLimitFree. A null tag leaves all three flags at
                        // their defaults.
                        if (markTag != null) {
                            videoItem.isNew = markTag.contains("新")
                            videoItem.isHot = markTag.contains("热")
                            videoItem.isLimitFree = markTag.contains("限免")
                        }
                        videoItemBeans.add(videoItem)
                    }
                    AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                    return videoItemBeans
                }
            }
            // Reached when the call is unsuccessful, data is null, or the list is null or empty.
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", "videolist response code:" + response.resultCode)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }

        return videoItemBeans
    }

}
