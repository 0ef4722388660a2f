/*
 * Adds and removes the startup view and shows the startup and hot startup activities. Also holds a
 * refresh flag, a hot-loading switch for pay, and a hot splash interval as a Long.
 */
package com.jalnoren.plugins.interfaces

/**
 * 开屏组件插件
 */
interface IStartupView {
    fun addStartupView()

    fun removeStartupView()

    fun isInActivityStartup(): Boolean

    fun isNeedRefreshData(): Boolean

    fun setNeedRefreshData(isNeedRefreshData: Boolean)

    fun showStartupActivity()

    fun showHotStartupActivity()

    fun reportEventAppHotLoadingTimes(adType: Int)

    fun setDisableHotLoadingInPay(disableHotLoadingInPay: Boolean)

    fun updateHotLoadSplashIntervalTime(time: Long)
}
