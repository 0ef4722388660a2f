/*
 * Fetches one category's materials in a single request (page 0, up to 1000 entries) and maps each
 * entry into a VideoOlItemBean, setting the new, hot and limit-free flags from substrings of its
 * mark tag. The cache key is set once at construction from appKey and category, so the base
 * class's list caching is kept separate for each pair. A failed request gives an empty list, and
 * an exception during mapping gives whatever was mapped before it, instead of an error.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.CategoryVideoApi

/**
 * Description：专区列表资源仓库
 */
class CategoryVideoRepository(var appKey: String?, private val category: String?) :
    VideoInfoRepository() {

    init {
        // For example, appKey "a" and category "b" give "a_b"; a null part appears as "null" in
        // the key.
        cacheKey = "${appKey}_${category}"
    }

    override suspend fun loadVideoItems(): List<VideoOlItemBean> {
        val videoItems = mutableListOf<VideoOlItemBean>()
        try {
            val response =
                CategoryVideoApi.create().getMaterials(
                    app = appKey,
                    type = category,
                    lang = "zh",
                    page = 0,
                    pageSize = 1000
                )
            if (response.isSuccess()&&response.data != null) {
                val data = response.data
                val materialsData = data!!.materialsData
                if (materialsData.isNullOrEmpty()) {
                    return videoItems
                }

                materialsData.forEach {
                    val item = VideoOlItemBean()
                    // A null entry throws here, and the catch below ends the loop, so only the
                    // items mapped before it are returned.
                    item.id = it!!.id.toString()
                    item.name = it.title
                    item.coverUrl = it.picUrl
                    item.isFree = true
                    item.tag = it.markTag
                    val markTag = it.markTag
                    if (markTag != null) {
                        // Checks are independent, so a tag containing both characters sets both
                        // isNew and isHot; with a null tag the flags keep the bean's defaults.
                        item.isNew = markTag.contains("新")
                        item.isHot = markTag.contains("热")
                        item.isLimitFree = markTag.contains("限免")
                    }
                    videoItems.add(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return videoItems
    }
}
