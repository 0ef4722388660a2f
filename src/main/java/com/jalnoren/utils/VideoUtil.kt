/*
 * Grabs a single frame from a local or network video off the main thread and hands the bitmap, or
 * null, to a callback posted through UIUtil. getFrameAtFirstTime is getFrameAtTime at time 0. A
 * blank path returns null at once on the caller's thread, while every other path reports from the
 * posted task.
 */
package com.jalnoren.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import java.util.HashMap

/**
 * Description：视频工具类
 */
object VideoUtil{
    /**
     * 获取视频首帧图片
     * @param isNetVideo isNetVideo
     * @param path path
     */
    fun getFrameAtFirstTime(
        isNetVideo: Boolean,
        path: String?,
        uiRunner: (Bitmap?) -> Unit,
    ) {
        getFrameAtTime(isNetVideo, path, 0L, uiRunner)
    }

    /**
     * 根据视频时间获取帧图片
     * @param isNetVideo isNetVideo
     * @param path path
     * @param time time
     * @param uiRunner uiRunner
     */
    fun getFrameAtTime(
        isNetVideo: Boolean,
        path: String?,
        time: Long,
        uiRunner: (Bitmap?) -> Unit,
    ) {
        // 0.路径为空时直接回调null
        if (path.isNullOrBlank()) {
            // This runs synchronously, before any thread is started, so the caller may see the
            // callback before getFrameAtTime returns.
            uiRunner(null)
            return
        }

        // 1.从视频获取图片
        var bitmap: Bitmap? = null

        // 2.启动一个子线程
        ThreadManager.run {
            val media = MediaMetadataRetriever()
            try {
                if (isNetVideo) {
                    // Network sources go through the overload that takes request headers, passed
                    // here as an empty map.
                    media.setDataSource(path, HashMap())
                } else {
                    media.setDataSource(path)
                }
                // MediaMetadataRetriever measures time in microseconds. If setDataSource or
                // extraction throws, bitmap stays null and the callback still runs.
                bitmap = media.getFrameAtTime(time)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                try {
                    media.release()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }

            // c.UI线程刷新
            UIUtil.postTaskSafely {
                // The callback always fires once, on the UI thread, after the retriever has been
                // released.
                uiRunner(bitmap)
            }
        }
    }
}
