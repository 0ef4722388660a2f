/*
 * Turns each game request into a VideoData that describes a source (category, collection, album,
 * OTT) or a direct path, plus button and banner options, and then opens FullScreenVideoActivity.
 * Requests that carry a source id go through startOnline. startOnline asks VideoVerifier whether
 * the gate is due; when it is, the video opens only after gate VERIFY_TYPE_VIDEO passes. A direct
 * path skips the gate. start runs on the main thread and opens the page from whatever activity is
 * current then.
 */
package com.jalnoren.plugin.videool

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity
import com.jalnoren.plugin.videool.manager.VideoVerifier
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel.VideoData
import com.jalnoren.plugins.interfaces.IVideoOl

/**
 * 在线视频插件（模块名 VideoOl）：把游戏的播放请求交给全屏视频页。
 * Online lists are played from the server (their saved resume point first); on mobile data the
 * parental gate must be passed once before an online video opens.
 */
class PluginVideoOl(context: Context) : AppModule<IVideoOl>(context), IVideoOl {

    companion object {
        /** content id of the online-video gate in the verify form */
        const val VERIFY_TYPE_VIDEO = 10018
    }

    override fun getModuleName(): String = "VideoOl"

    override fun getModuleImpl(): IVideoOl = this

    /**
     * removeBanner becomes isAdDisabled, so true hides the page's banner ad.
     */
    override fun toPackVideo(appKey: String?, category: String?, leftBtnPath: String?, rightBtnPath: String?, removeBanner: Boolean) {
        val data = VideoData()
        data.source = VideoData.SOURCE_CATEGORY
        data.sourceId = appKey
        data.category = category
        data.leftIconPath = leftBtnPath
        data.rightIconPath = rightBtnPath
        data.isAdDisabled = removeBanner
        startOnline(data)
    }

    /**
     * No source is set here, so this path goes straight to start without the gate.
     */
    override fun toPackVideo(videoPath: String?, leftBtnPath: String?, rightBtnPath: String?, removeBanner: Boolean, isVertical: Boolean, hideLeftBtn: Boolean, leftBtnLocation: String?, rightBtnLocation: String?) {
        val data = VideoData()
        data.videoPath = videoPath
        data.leftIconPath = leftBtnPath
        data.rightIconPath = rightBtnPath
        data.isAdDisabled = removeBanner
        data.isVertical = isVertical
        data.isLeftHidden = hideLeftBtn
        data.leftIconRect = leftBtnLocation
        data.rightIconRect = rightBtnLocation
        start(data)
    }

    /**
     * This form sets no button icons or banner flag, so VideoData's defaults apply.
     */
    override fun toPackVideoList(appKey: String?, category: String?, isCycle: Boolean) {
        val data = VideoData()
        data.source = VideoData.SOURCE_CATEGORY
        data.sourceId = appKey
        data.category = category
        startOnline(data)
    }

    override fun toVideoList(productId: String?) {
        val data = VideoData()
        data.source = VideoData.SOURCE_COLLECT
        data.sourceId = productId
        startOnline(data)
    }

    override fun toVideoAlbum(albumId: String?) {
        val data = VideoData()
        data.source = VideoData.SOURCE_ALBUM
        data.sourceId = albumId
        startOnline(data)
    }

    override fun toVideoAlbumOTT(albumId: String?) {
        val data = VideoData()
        data.source = VideoData.SOURCE_OTT
        data.sourceId = albumId
        startOnline(data)
    }

    private fun startOnline(data: VideoData) {
        if (!VideoVerifier.shouldVerify()) {
            start(data)
            return
        }
        // A failed or cancelled gate only writes a debug log: no page opens and the game gets no
        // callback.
        VideoVerifier.verify(VERIFY_TYPE_VIDEO, object : VerifyListener {
            override fun verifySuccessful() {
                start(data)
            }

            override fun verifyFailure(isLock: Boolean) {
                VideoLog.log { "online video gate not passed" }
            }
        })
    }

    /**
     * Opens the page from the current activity, on the main thread.
     */
    private fun start(data: VideoData) {
        // Posting to the main looper lets the game call from any thread, and the current activity
        // is looked up when the post runs, not when the request arrives.
        Handler(Looper.getMainLooper()).post {
            val activity = App.get().getCurAct()
            // The request is dropped when no activity is current; the log message is built only in
            // debug builds.
            if (activity == null) {
                VideoLog.log { "no activity to open the video from" }
                return@post
            }
            FullScreenVideoActivity.start(activity, data)
        }
    }
}
