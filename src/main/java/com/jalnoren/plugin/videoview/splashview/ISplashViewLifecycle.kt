package com.jalnoren.plugin.videoview.splashview

import android.app.Activity

/**
 * A splash view as its manager drives it: shown on an activity, paused and resumed with it, removed
 * once (by itself when its media ends, or by the manager).
 */
interface ISplashViewLifecycle {
    fun bindView(activity: Activity)

    fun isPlaying(): Boolean

    fun onBackground()

    fun onResume()

    fun removeView()
}
