/*
 * Extends SplashManager so that, after the shared cleanup on splash removal, the hosting activity
 * is also finished.
 */
package com.jalnoren.plugin.videoview.manager

import android.app.Activity
import com.jalnoren.utils.BBLogUtil

/**
 * Description：视频预览
 */
class SplashVideoManager : SplashManager() {
    override fun onRemoveSplashView(activity: Activity?) {
        super.onRemoveSplashView(activity)
        BBLogUtil.startupFlow("PluginVideoView#ActivitySplashVideoManager#onRemoveSplashView")
        activity?.finish()
    }
}
