/*
 * Base for video repositories: subclasses supply the item list through loadVideoItems, while this
 * class fetches playable URLs with server-controlled retries and chooses which items to show for
 * the current network type. cacheKey, set by subclasses, scopes every VideoCacheManager read and
 * write. loadVideoList combines fresh server items with the cached list, picks a start index and
 * progress, saves non-empty server lists, then passes the result to the callback. retryVideoInfo
 * passes the previous VideoOlInfoBean's level and retryCount into requestVideoInfo, which recurses
 * until it gets a URL, the server disallows retries, the network check fails, or the count passes
 * 10.
 */
package com.jalnoren.plugin.videool.repository

import android.text.TextUtils
import com.jalnoren.plugin.videool.VideoLog
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.api.VideoInfoApi
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * Description：视频信息仓库基类
 */
abstract class VideoInfoRepository {
    var cacheKey: String? = null

    //重试获取视频信息
    open suspend fun retryVideoInfo(
        videoItem: VideoOlItemBean,
        videoInfo: VideoOlInfoBean?
    ): VideoOlInfoBean? {
        val level: Int
        val retryCount: Int
        if (videoInfo == null) {
            //没有信息，重新拿信息
            level = 0
            // A first attempt starts at level 0 with retryCount 1.
            retryCount = 1
        } else if (videoInfo.canRetry == 0) {
            //已经尝试过，且获取失败了，不用重新尝试了
            VideoLog.log { "getVideoInfo 服务端没有数据了" }
            return null
        } else {
            // Resumes from the previous result's level and its already-incremented retryCount, so
            // each call goes one step further.
            level = videoInfo.level
            retryCount = videoInfo.retryCount
        }
        return requestVideoInfo(videoItem.id, retryCount, level)
    }

    /**
     * 获取视频信息，服务端允许重试时递增重试次数再次请求
     * @param mediaID 视频id
     * @param retryCount 当前重试次数
     * @param level 清晰度等级
     */
    private suspend fun requestVideoInfo(
        mediaID: String,
        retryCount: Int,
        level: Int
    ): VideoOlInfoBean? {
        VideoLog.log { "loadVideoInfo $retryCount" }
        //检查网络状态
        if (!NetUtil.isNetActive()) {
            // 网络异常，不再执行获取视频信息
            return null
        }
        // Limits the recursion: counts 1 through 10 are requested, and 11 returns null.
        if (retryCount > 10) {
            return null
        }
        // Stays false when the request throws or fails, which ends the chain below.
        var canRetry = false
        try {
            val response = VideoInfoApi.create().getVideoInfo(
                mediaID = mediaID,
                level = level,
                retryCount = retryCount,
                lang = "zh"
            )
            if (response.isSuccess()&&response.data != null) {
                val data = response.data!!
                canRetry = data.canRetry != 0
                val url = data.url
                if (!url.isNullOrEmpty()) {
                    val infoBean = VideoOlInfoBean()
                    // Stores the next count; success on retryCount 3 stores 4, so a later
                    // retryVideoInfo resumes at 4.
                    infoBean.retryCount = retryCount + 1
                    infoBean.canRetry = data.canRetry
                    infoBean.level = data.level
                    infoBean.url = url
                    VideoLog.log { "loadVideoInfo " + JsonUtil.toJson(infoBean) }
                    return infoBean
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!canRetry) {
            // 没有数据了
            VideoLog.log { "loadVideoInfo 服务端没有数据了" }
            return null
        }
        // The retry keeps the caller's level, not a level returned by the server.
        return requestVideoInfo(
            mediaID = mediaID,
            level = level,
            retryCount = retryCount + 1
        )
    }


    /**
     * 加载视频数据
     * @param inList 服务端已获取数据
     * @param funCallback 把可用数据进行输出，交给view层展示
     */
    fun loadVideoList(
        inList: List<VideoOlItemBean>?,
        funCallback: (List<VideoOlItemBean>, Int, Long) -> Unit
    ) {
        val serverItems = inList ?: mutableListOf()
        val resultList = mutableListOf<VideoOlItemBean>()
        var position = 0
        var progress = 0L
        var cacheItems = VideoCacheManager.getInstance().getVideoList(cacheKey) ?: mutableListOf()
        val isWifi = NetUtil.isWiFiActive()
        if (isWifi) {
            // With equal sizes the server list is shown, and the saved (id, progress) pair sets
            // position to the matching item's index and restores its progress.
            if (cacheItems.size == serverItems.size) {
                // 数量一致，将服务端数据直接返回给view
                resultList.addAll(serverItems)
                val lastPosition = VideoCacheManager.getInstance().getLastPosition(cacheKey)
                if (lastPosition != null && lastPosition.first?.isNotEmpty() == true) {
                    for (index in resultList.indices) {
                        if (lastPosition.first == resultList[index].id) {
                            position = index
                            progress = lastPosition.second
                            break
                        }
                    }
                }
            } else {
                // Sizes differ: server items are preferred, with the cache as fallback, and
                // position stays 0.
                if (serverItems.isNotEmpty()) {
                    resultList.addAll(serverItems)
                } else if (cacheItems.isNotEmpty()) {
                    resultList.addAll(cacheItems)
                }
            }
        } else {
            // Shows the whole list but starts at the first item that has a local file, or at 0 if
            // none has one.
            if (NetUtil.isUseTraffic()) {
                if (serverItems.isNotEmpty()) {
                    resultList.addAll(serverItems)
                } else if (cacheItems.isNotEmpty()) {
                    resultList.addAll(cacheItems)
                }
                for (index in resultList.indices) {
                    val videoInfoBean = resultList[index]
                    if (TextUtils.isEmpty(VideoCacheManager.getInstance().getLocalVideoPath(videoInfoBean))) {
                        continue
                    } else {
                        position = index
                        break
                    }
                }
            } else {
                // Otherwise only items with a local file are kept, so the result can be empty.
                val checkItems = if (serverItems.isNotEmpty()) {
                    serverItems
                } else {
                    cacheItems
                }
                for (videoInfoBean in checkItems) {
                    if (TextUtils.isEmpty(VideoCacheManager.getInstance().getLocalVideoPath(videoInfoBean))) {
                        continue
                    } else {
                        resultList.add(videoInfoBean);
                    }
                }
            }
        }
        // Only non-empty server data replaces the cache, so an empty fetch keeps the previous list
        // for later fallback.
        if (serverItems.isNotEmpty()) {
            VideoCacheManager.getInstance().saveVideoList(cacheKey, serverItems)
        }
        // Progress is non-zero only through the Wi-Fi branch with equal list sizes.
        funCallback.invoke(resultList, position, progress)
    }

    /**
     * 抽象方法，子类实现，请求服务端返回视频信息集合
     */
    abstract suspend fun loadVideoItems(): List<VideoOlItemBean>
}
