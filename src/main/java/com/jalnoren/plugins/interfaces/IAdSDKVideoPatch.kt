/*
 * Declares a loaded check, a nullable View builder that takes an IAdVideoPatchListener, and close,
 * pause and resume calls that take an Activity.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.view.View

/**
 * 视频贴片广告
 */
interface IAdSDKVideoPatch {
    fun isVideoPatchLoaded(): Boolean

    fun getVideoPatchView(listener: IAdVideoPatchListener): View?

    fun closeVideoPatch(activity: Activity)

    fun videoPatchOnPause(activity: Activity)

    fun videoPatchOnResume(activity: Activity)
}
