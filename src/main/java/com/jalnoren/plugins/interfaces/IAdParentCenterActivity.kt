/*
 * Check whether the ad can load, load it with a callback, show it in a container, and close it for
 * an activity.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.view.ViewGroup

/**
 * 家长中心活动位广告
 */
interface IAdParentCenterActivity {
    fun isAdParentCenterActivityCanLoad(): Boolean

    fun loadAdParentCenterActivity(callback: IWeMediaCallback)

    fun showAdParentCenterActivity(container: ViewGroup)

    fun closeAdParentCenterActivity(activity: Activity)
}
