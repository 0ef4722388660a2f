package com.jalnoren.plugin.videool.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalnoren.app.App
import com.jalnoren.plugin.videool.VideoLog
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.AlbumVideoRepository
import com.jalnoren.plugin.videool.repository.CategoryVideoRepository
import com.jalnoren.plugin.videool.repository.CollectVideoRepository
import com.jalnoren.plugin.videool.repository.OttVideoRepository
import com.jalnoren.plugin.videool.repository.VideoInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.Serializable

/**
 * 全屏视频的数据：要播的视频（本地文件，或在线列表里的一条）和它的地址、播放状态。
 * The page's extras arrive through the SavedStateHandle, so getData() holds them from the start.
 */
class VideoOlFullScreenViewModel(handle: SavedStateHandle) : ViewModel() {

    /**
     * What the page plays and how it looks. With a source other than SOURCE_LOCAL the video is the
     * one to resume in that online list.
     */
    class VideoData : Serializable {
        /** 本地视频路径（文件路径或 assets/ 开头） */
        var videoPath: String? = null
        var leftIconPath: String? = null
        /** "x,y,w,h" */
        var leftIconRect: String? = null
        var isLeftHidden = false
        var rightIconPath: String? = null
        /** "x,y,w,h", x is the right margin */
        var rightIconRect: String? = null
        /** 不展示横幅广告 */
        var isAdDisabled = false
        var isVertical = false
        var source = SOURCE_LOCAL
        /** album id, product id, or the app key of a category */
        var sourceId: String? = null
        var category: String? = null

        fun createRepository(): VideoInfoRepository? {
            return when (source) {
                SOURCE_CATEGORY -> CategoryVideoRepository(sourceId, category)
                SOURCE_COLLECT -> CollectVideoRepository("collect_" + (sourceId ?: ""), sourceId ?: "")
                SOURCE_ALBUM -> AlbumVideoRepository(sourceId ?: "")
                SOURCE_OTT -> OttVideoRepository(sourceId ?: "")
                else -> null
            }
        }

        companion object {
            const val SOURCE_LOCAL = 0
            const val SOURCE_CATEGORY = 1
            const val SOURCE_COLLECT = 2
            const val SOURCE_ALBUM = 3
            const val SOURCE_OTT = 4
        }
    }

    private var data: VideoData = handle.get<VideoData>(FullScreenVideoActivity.dataKey) ?: VideoData()
    private val videoUrlLiveData = MutableLiveData<String>()
    private val playStateLiveData = MutableLiveData<PlayState>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun setVideoData(data: VideoData?) {
        if (data != null) {
            this.data = data
        }
    }

    fun getData(): VideoData = data

    fun getVideoUrlLiveData(): LiveData<String> = videoUrlLiveData

    fun getPlayStateLiveData(): MutableLiveData<PlayState> = playStateLiveData

    /**
     * Finds the address of the video and posts it; a video that cannot be found sets PlayError.
     */
    fun loadVideo() {
        playStateLiveData.value = PlayState.PlayLoading()
        val repository = data.createRepository()
        if (repository == null) {
            val url = localUrl(data.videoPath)
            if (url == null) {
                playStateLiveData.value = PlayState.PlayError("视频不存在:" + data.videoPath)
            } else {
                videoUrlLiveData.value = url
            }
            return
        }
        scope.launch {
            val items = withContext(Dispatchers.IO) { repository.loadVideoItems() }
            repository.loadVideoList(items) { list, position, progress ->
                val item = list.getOrNull(position)
                if (item == null) {
                    playStateLiveData.value = PlayState.PlayError("没有可播放的视频")
                    return@loadVideoList
                }
                // The list's resume point is this video from now on.
                VideoCacheManager.getInstance().saveLastPosition(repository.cacheKey, item.id, progress)
                val localPath = VideoCacheManager.getInstance().getLocalVideoPath(item)
                if (!localPath.isNullOrEmpty()) {
                    videoUrlLiveData.value = localPath
                    return@loadVideoList
                }
                scope.launch {
                    val info = withContext(Dispatchers.IO) { repository.retryVideoInfo(item, null) }
                    val url = info?.url
                    VideoLog.log { "loadVideo ${item.id} -> $url" }
                    if (url.isNullOrEmpty()) {
                        playStateLiveData.value = PlayState.PlayError("没有视频地址")
                    } else {
                        item.url = url
                        // The cached list keeps the address, so a file downloaded from it is found offline.
                        VideoCacheManager.getInstance().saveVideoList(repository.cacheKey, list)
                        videoUrlLiveData.value = url
                    }
                }
            }
        }
    }

    /**
     * The player's address of a local video, null when it does not exist.
     */
    private fun localUrl(path: String?): String? {
        if (path.isNullOrEmpty()) {
            return null
        }
        if (path.startsWith("assets/")) {
            val assetPath = path.replaceFirst("assets/", "")
            return try {
                App.get().assets.open(assetPath).close()
                "asset:///$assetPath"
            } catch (e: Exception) {
                null
            }
        }
        return if (File(path).exists()) path else null
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
