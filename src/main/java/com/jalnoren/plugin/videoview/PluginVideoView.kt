/*
 * Registers a splash-priority start step with StartProcessManager during initSDK. When the step
 * runs it picks a material by probability and opens SplashVideoActivity with it, returning true
 * only when the activity was started. The material files are checked on disk first: a video needs
 * its file, while a picture material needs both its sound and its picture. afterSDKInit starts the
 * material fetch and the default video download.
 */
package com.jalnoren.plugin.videoview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.StartProcessPriority
import com.jalnoren.plugin.videoview.activity.SplashVideoActivity
import com.jalnoren.plugin.videoview.manager.SplashManager
import com.jalnoren.plugin.videoview.manager.SplashMaterialManager
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.baseservice.template.IStartProcess

/**
 * 开屏素材插件（模块名 VideoView）：a start step that plays the start-page material chosen from the
 * materials downloaded earlier (a video, or a picture with its sound) in SplashVideoActivity, which
 * marks the step done when it ends. Without a playable material the step is skipped. After SDK init
 * the materials for the next start are fetched and downloaded.
 */
class PluginVideoView(context: Context) : AppModule<Any>(context) {

    companion object {
        const val TAG = "VideoView"
    }

    override fun getModuleName(): String = TAG

    override fun getModuleImpl(): Any = this

    override fun initSDK() {
        super.initSDK()
        StartProcessManager.getInstance().addProcess(object : IStartProcess {
            override fun getPriority(): Int = StartProcessPriority.SPLASH

            override fun getTag(): String = TAG

            // Returns showSplash's result directly, so a false from a missing file reaches the
            // start flow.
            override fun startProcess(activity: Activity, bundle: Bundle?): Boolean = showSplash(activity)

            override fun stopProcess() {}
        })
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        SplashMaterialManager.getInstance().fetchData()
        SplashMaterialManager.getInstance().downloadDefaultVideo()
    }

    private fun showSplash(activity: Activity): Boolean {
        val manager = SplashMaterialManager.getInstance()
        // Runs before resType, resPath and picPath are read, so they describe the material just
        // chosen.
        manager.selectByProbability()
        val intent = Intent(activity, SplashVideoActivity::class.java)
        when (manager.resType) {
            SplashMaterialManager.TYPE_VIDEO -> {
                if (!BBFileUtil.checkFile(manager.resPath)) {
                    return false
                }
                intent.putExtra(SplashVideoActivity.VIDEO_TYPE_EXTRA, SplashManager.SplashType.VIDEO)
                // The video's file also goes under AUDIO_PATH_EXTRA; the type extra tells the
                // activity how to treat it.
                intent.putExtra(SplashVideoActivity.AUDIO_PATH_EXTRA, manager.resPath)
            }
            SplashMaterialManager.TYPE_AUDIO -> {
                // Both files are needed; a sound without its picture, or a picture without its
                // sound, skips the splash.
                if (!BBFileUtil.checkFile(manager.resPath) || !BBFileUtil.checkFile(manager.picPath)) {
                    return false
                }
                intent.putExtra(SplashVideoActivity.VIDEO_TYPE_EXTRA, SplashManager.SplashType.IMAGE)
                intent.putExtra(SplashVideoActivity.AUDIO_PATH_EXTRA, manager.resPath)
                intent.putExtra(SplashVideoActivity.IMAGE_PATH_EXTRA, manager.picPath)
            }
            else -> return false
        }
        // Logs the chosen material's id in the startup flow before the activity opens.
        BBLogUtil.startupFlow("PluginVideoView#开屏素材 " + manager.resId)
        activity.startActivity(intent)
        return true
    }
}
