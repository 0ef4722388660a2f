package com.jalnoren.plugin.videoview.splashview

import android.app.Activity
import android.view.View

/**
 * Callbacks from a splash view to its owner; SplashManager implements all three and logs each.
 */
interface SplashViewListener {
    /**
     * 播放开屏视频。
     */
    fun onPlaySplashVideo()

    /**
     * 移除开屏视图。
     *
     * @param activity Activity
     */
    fun onRemoveSplashView(activity: Activity?)

    /**
     * 绑定闪屏[View]。
     *
     * @param view 闪屏视图
     */
    fun onBindSplashView(view: View)
}
