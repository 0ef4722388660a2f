/*
 * Hosts a full-screen splash, either video or image, during app startup. initContentView sets the
 * screen orientation from App.isScreenVertical, reads the image path, audio path and splash type
 * from the launching Intent, and inflates the layout. onCreate then builds a SplashVideoManager
 * and hands it those values. Later lifecycle events go to the manager: pause and resume suspend
 * and continue the splash, while back press, fold change and destroy remove it.
 */
package com.jalnoren.plugin.videoview.activity

import android.os.Bundle
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videoview.R
import com.jalnoren.plugin.videoview.manager.SplashManager
import com.jalnoren.plugin.videoview.manager.SplashVideoManager
import com.jalnoren.utils.BBLogUtil
import com.superdo.magina.autolayout.AutoLayout

/**
 * Description：创建的Activity
 */
class SplashVideoActivity : BaseAppActivity() {
    private var imagePath: String? = null

    private var audioPath: String? = null

    private var videoType: Int = SplashManager.SplashType.VIDEO

    /**
     * Assigned only in playSplash, so onPause, onResume and the removal calls rely on onCreate
     * having run first.
     */
    private lateinit var videoManager: SplashVideoManager

    companion object {
        /**
         * 图片路径
         */
        const val IMAGE_PATH_EXTRA = "imagePath"

        /**
         * 音频路径
         */
        const val AUDIO_PATH_EXTRA = "audioPath"

        /**
         * 视频类型
         */
        const val VIDEO_TYPE_EXTRA = "videoType"
    }

    private fun removeSplashView() {
        videoManager.removeSplashView()
    }

    private fun playSplash() {
        videoManager = SplashVideoManager()
        videoManager.showSplash(this, videoType, audioPath, imagePath)
    }

    override fun initContentView(): View {
        // 设置屏幕方向
        AutoLayout.setScreenOrientation(
            if (!App.get().isScreenVertical) {
                //游戏以横屏开始
                AutoLayout.ScreenOrientation.LANDSCAPE
            } else {
                //游戏以竖屏开始
                AutoLayout.ScreenOrientation.PORTRAIT
            }
        )
        imagePath = intent.getStringExtra(IMAGE_PATH_EXTRA)
        audioPath = intent.getStringExtra(AUDIO_PATH_EXTRA)
        // A missing extra falls back to VIDEO, and any other value, not only IMAGE, takes
        // SplashManager's image branch.
        videoType = intent.getIntExtra(VIDEO_TYPE_EXTRA, SplashManager.SplashType.VIDEO)
        return View.inflate(this, R.layout.activity_splash_video, null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        BBLogUtil.startupFlow("PluginVideoView#SplashVideoActivity#点击返回键")
        removeSplashView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BBLogUtil.startupFlow("SplashVideoActivity#onCreate")
        playSplash()
    }

    override fun onDestroy() {
        BBLogUtil.startupFlow("PluginVideoView#SplashVideoActivity#销毁")
        // Removal runs before super.onDestroy, so the splash view is torn down while the activity
        // is still alive. A second removal does nothing because the manager clears its reference.
        removeSplashView()
        super.onDestroy()
    }

    override fun onFoldChange(isChangeToPad: Boolean) {
        super.onFoldChange(isChangeToPad)
        BBLogUtil.startupFlow("PluginVideoView#SplashVideoActivity#屏幕折叠")
        removeSplashView()
    }

    override fun onPause() {
        super.onPause()
        BBLogUtil.startupFlow("PluginVideoView#SplashVideoActivity#暂停")
        videoManager.pauseSplash()
    }

    override fun onResume() {
        super.onResume()
        BBLogUtil.startupFlow("PluginVideoView#SplashVideoActivity#进入前台")
        videoManager.resumeSplash()
    }
}
