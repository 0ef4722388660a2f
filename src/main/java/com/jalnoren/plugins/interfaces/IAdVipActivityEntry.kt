/*
 * Shows an entry into a root ViewGroup of an Activity, checks whether it is loaded, and closes it;
 * AdBasePao null-checks its arguments before forwarding.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.view.ViewGroup

/**
 * 会员中心活动入口广告
 */
interface IAdVipActivityEntry {
    fun showVipActivityEntry(activity: Activity, rootView: ViewGroup)

    fun isVipActivityEntryLoaded(): Boolean

    fun closeVipActivityEntry(activity: Activity)
}
