package com.jalnoren.plugin.startupview.managers

import android.app.Activity

/**
 * The cold start's page: shown at once, for the short time, then closed.
 */
class MainStartupSystem(closeListen: () -> Unit) : BaseStartupSystem(closeListen, 1) {

    override fun getStartupState(): Int = 1

    fun attach(activity: Activity) = bindActivity(activity)

    fun start() = startMain()

    fun foldChange(isChangeToPad: Boolean) = onFoldChanged(isChangeToPad)
}
