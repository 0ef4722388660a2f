package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.DebugSystemHelper
import com.ralbetec.jalnoren.ds.utils.SpUtil

/**
 * Marks the start of this run for the log list and counts the app's starts.
 */
object DebugLogManager {
    fun init() {
        DebugSystemConfig.startTime = System.currentTimeMillis()
        DebugSystemHelper.startAppTime = DebugSystemConfig.startTime
        DebugSystemHelper.startAppCount = SpUtil.getInt(SpUtil.START_APP_COUNT, 0) + 1
        SpUtil.putInt(SpUtil.START_APP_COUNT, DebugSystemHelper.startAppCount)
    }
}
