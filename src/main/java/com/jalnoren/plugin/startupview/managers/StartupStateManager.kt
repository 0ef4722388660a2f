package com.jalnoren.plugin.startupview.managers

import com.jalnoren.plugins.pao.StartupViewPao

/**
 * When a hot start's page is due: after the app has been in the background for at least the
 * interval the ad config gives, once the home page exists, and not while a payment is running.
 */
object StartupStateManager {
    private var inActivityStartup = false
    private var needRefreshData = false
    private var disableHotLoadingInPay = false
    private var homePageCreated = false
    private var hotLoadSplashIntervalTime = 0L
    private var backgroundAt = 0L

    @JvmStatic
    fun isInActivityStartup(): Boolean = inActivityStartup

    @JvmStatic
    fun setInActivityStartup(inActivityStartup: Boolean) {
        this.inActivityStartup = inActivityStartup
    }

    @JvmStatic
    fun isNeedRefreshData(): Boolean = needRefreshData

    @JvmStatic
    fun setNeedRefreshData(isNeedRefreshData: Boolean) {
        needRefreshData = isNeedRefreshData
    }

    @JvmStatic
    fun setDisableHotLoadingInPay(disable: Boolean) {
        disableHotLoadingInPay = disable
    }

    /** Milliseconds in the background before a hot start shows the page; 0 or less never. */
    @JvmStatic
    fun updateHotLoadSplashIntervalTime(time: Long) {
        hotLoadSplashIntervalTime = time
    }

    @JvmStatic
    fun onHomePageCreated() {
        homePageCreated = true
    }

    @JvmStatic
    fun onBackground() {
        backgroundAt = System.currentTimeMillis()
    }

    @JvmStatic
    fun onForeground() {
        val away = System.currentTimeMillis() - backgroundAt
        val due = backgroundAt > 0 && homePageCreated && !disableHotLoadingInPay && !inActivityStartup
                && hotLoadSplashIntervalTime > 0 && away >= hotLoadSplashIntervalTime
        backgroundAt = 0
        if (due) {
            needRefreshData = true
            StartupViewPao.showHotStartupActivity()
        }
    }
}
