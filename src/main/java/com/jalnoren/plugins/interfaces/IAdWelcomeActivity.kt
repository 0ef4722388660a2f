/*
 * A boolean check plus a show into a container of an Activity.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.view.ViewGroup

/**
 * 欢迎页活动位广告
 */
interface IAdWelcomeActivity {
    fun isLoadAdWelcomeActivity(): Boolean

    fun showAdWelcomeActivity(activity: Activity, container: ViewGroup)
}
