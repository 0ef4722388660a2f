/*
 * Tracks one current splash view and acts as its listener. showSplash builds a video or image
 * view, registers this manager as its listener and binds it to the activity. resumeSplash and
 * pauseSplash forward to that view while it exists. The reference is cleared when the video view's
 * own callback fires, when removeSplashView tears the view down, or when the view reports its
 * removal. In that last case flagged material is also cleared and the startup step is marked done.
 */
package com.jalnoren.plugin.videoview.manager

import android.app.Activity
import android.view.View
import com.jalnoren.plugin.videoview.splashview.ISplashViewLifecycle
import com.jalnoren.plugin.videoview.splashview.SplashViewListener
import com.jalnoren.plugin.videoview.view.SplashImageView
import com.jalnoren.plugin.videoview.view.SplashVideoView
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

open class SplashManager : SplashViewListener {

    /**
     * 视频预览基状态接口实现
     */
    private var splashView: ISplashViewLifecycle? = null

    /**
     * 闪屏类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SplashType {
        companion object Holder {
            const val VIDEO = 0
            const val IMAGE = 1
        }
    }

    /**
     * 显示闪屏。
     *
     * @param activity 传入的 Activity 对象。
     * @param type 预览类型。
     * @param imagePath 预览图片路径。
     */
    fun showSplash(activity: Activity, @SplashType type: Int, audioPath: String?, imagePath: String?) {
        splashView = when (type) {
            SplashType.VIDEO -> {
                // The trailing callback drops the reference, so later pause, resume and remove
                // calls do nothing.
                SplashVideoView(activity, audioPath) {
                    // 回调时清空当前闪屏视图
                    splashView = null
                }.also { view ->
                    view.setSplashViewListener(this)
                    view.bindView(activity)
                }
            }

            else -> {
                SplashImageView(activity, audioPath, imagePath).also { view ->
                    view.setSplashViewListener(this)
                    view.bindView(activity)
                }
            }
        }
    }

    /**
     * 回到前台。
     */
    fun resumeSplash() {
        splashView?.onResume()
    }

    /**
     * 回到后台。
     */
    fun pauseSplash() {
        splashView?.onBackground()
    }

    /**
     * 移除视频预览
     */
    fun removeSplashView() {
        // If removeView throws, the exception is only printed and splashView keeps its value, so a
        // later call tries the removal again.
        try {
            splashView?.let {
                BBLogUtil.startupFlow("PluginVideoView#splashView 移除了")
                it.removeView()
                splashView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindSplashView(view: View) {
        BBLogUtil.startupFlow("PluginVideoView#onBindSplashView")
    }

    override fun onPlaySplashVideo() {
        BBLogUtil.startupFlow("PluginVideoView#onPlaySplashVideo")
    }

    override fun onRemoveSplashView(activity: Activity?) {
        BBLogUtil.startupFlow("PluginVideoView#onRemoveSplashView")
        // 闪屏动画播放完毕，清除物料。
        SplashMaterialManager.getInstance().clearFlaggedData()
        // 进行完成标记。
        activity?.let {
            // Marks the VideoView step done, passing the activity's launch extras. A null activity
            // skips the marking, but the material is still cleared.
            StartProcessManager.getInstance().markDone("VideoView", it, it.intent.extras)
        }
        splashView = null
    }
}
