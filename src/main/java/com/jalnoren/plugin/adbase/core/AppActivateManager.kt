package com.jalnoren.plugin.adbase.core

import com.jalnoren.utils.SpUtil

/**
 * When the app was first activated on this device (kept in preferences, set on first ask) and
 * when this process started.
 */
object AppActivateManager {
    private const val KEY_FIRST_ACTIVATE_TIME = "adbase_app_first_activate_time"

    private val launchTime = System.currentTimeMillis()

    fun getAppFirstActivateTime(): Long {
        var time = SpUtil.getLong(KEY_FIRST_ACTIVATE_TIME, 0L)
        if (time <= 0L) {
            time = System.currentTimeMillis()
            SpUtil.putLong(KEY_FIRST_ACTIVATE_TIME, time)
        }
        return time
    }

    fun getAppLaunchTime(): Long = launchTime
}
