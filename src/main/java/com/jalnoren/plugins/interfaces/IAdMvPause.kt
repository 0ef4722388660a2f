/*
 * Pause ad for video: check and load it with a callback, show it in a container, then close, pause
 * and resume it with the activity.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.view.ViewGroup

/**
 * 视频暂停广告
 */
interface IAdMvPause {
    fun isAdMvPauseCanLoad(): Boolean

    fun loadAdMvPause(callback: IWeMediaCallback)

    fun showAdMvPause(container: ViewGroup)

    fun closeMvPause(activity: Activity)

    fun mvPauseOnPause(activity: Activity)

    fun mvPauseOnResume(activity: Activity)

    /**
     * 记录首次播放视频的时间
     */
    fun recordFirstPlayMvTime()
}
