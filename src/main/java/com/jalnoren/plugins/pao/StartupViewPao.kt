/*
 * Forwards start-screen calls to the "StartupView" module through BaseModulePao with no default
 * module. Without it, the two queries return false and all other calls do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IStartupView

/**
 * 开屏组件的 Pao；插件不存在时查询为 false，其余调用不做事
 */
object StartupViewPao : BaseModulePao<IStartupView>() {

    override val moduleName: String
        get() = "StartupView"

    fun addStartupView() {
        module?.addStartupView()
    }

    fun removeStartupView() {
        module?.removeStartupView()
    }

    fun isInActivityStartup(): Boolean = module?.isInActivityStartup() ?: false

    fun isNeedRefreshData(): Boolean = module?.isNeedRefreshData() ?: false

    fun setNeedRefreshData(isNeedRefreshData: Boolean) {
        module?.setNeedRefreshData(isNeedRefreshData)
    }

    fun showStartupActivity() {
        module?.showStartupActivity()
    }

    fun showHotStartupActivity() {
        module?.showHotStartupActivity()
    }

    @JvmStatic
    fun reportEventAppHotLoadingTimes(adType: Int) {
        module?.reportEventAppHotLoadingTimes(adType)
    }

    @JvmStatic
    fun setDisableHotLoadingInPay(disableHotLoadingInPay: Boolean) {
        module?.setDisableHotLoadingInPay(disableHotLoadingInPay)
    }

    @JvmStatic
    fun updateHotLoadSplashIntervalTime(time: Long) {
        module?.updateHotLoadSplashIntervalTime(time)
    }
}
