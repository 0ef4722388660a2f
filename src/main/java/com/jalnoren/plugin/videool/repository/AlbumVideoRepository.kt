/*
 * Loads the video list of one album. loadVideoItems requests the album's media through
 * AlbumVideoApi and turns each returned entry into a VideoOlItemBean, setting id, name, cover, tag
 * and the limit-free, new and hot flags. The init block copies albumId into the inherited
 * cacheKey. Analytics events mark the request start, a non-empty success, or a failure that
 * carries the response status or the exception text. Failures give back a list instead of
 * throwing.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.AlbumVideoApi
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 请求合集信息视频列表
 */
class AlbumVideoRepository(var albumId: String) : VideoInfoRepository() {

    init {
        cacheKey = albumId
    }

    override suspend fun loadVideoItems(): List<VideoOlItemBean> {
        val videoItemBeans = mutableListOf<VideoOlItemBean>()
        try {
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            val response = AlbumVideoApi.get().getAlbumMedia(albumId, 0, 1000, "1,2,3")
            if (response.isSuccess) {
                val albumVideoListInfo = response.data
                if (albumVideoListInfo != null) {
                    val videoListInfo = albumVideoListInfo.albumMediaData
                    if (videoListInfo != null && videoListInfo.isNotEmpty()) {
                        for (data in videoListInfo) {
                            val videoItem = VideoOlItemBean()
                            videoItem.id = data.mediaID.toString()
                            videoItem.name = data.name
                            videoItem.coverUrl = data.coverUrl
                            videoItem.tag = data.markTag
                            // Publish type 3 sets limit-free, and otherwise a positive price
                            // clears it; for example, publish type 1 with price 0 leaves the flag
                            // at the bean's default.
                            if (data.publishType == 3) {
                                videoItem.isLimitFree = true
                            } else if (data.mediaPrice > 0) {
                                videoItem.isLimitFree = false
                            }
                            val markTag = data.markTag
                            // Tags must match whole, so "新" sets isNew and "热" sets isHot, and at
                            // most one of the two is set here.
                            if ("新" == markTag) {
                                videoItem.isNew = true
                            } else if ("热" == markTag) {
                                videoItem.isHot = true
                            }
                            videoItemBeans.add(videoItem)
                        }
                        AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                        return videoItemBeans
                    }
                }
            }
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", response.status)
        } catch (e: Exception) {
            e.printStackTrace()
            // Items mapped before an exception stay in the list returned below, so a failure
            // inside the loop can return a partial list.
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }

        return videoItemBeans
    }

}
