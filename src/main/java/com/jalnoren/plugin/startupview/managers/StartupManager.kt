package com.jalnoren.plugin.startupview.managers

import android.app.Activity
import android.view.View

/**
 * One startup page run. State 1: the cold start shows the page at once; state 2: a hot start waits
 * for the splash ad first.
 */
interface StartupManager {
    fun bindActivity(activity: Activity)
    fun getContentView(): View?
    fun getStartupState(): Int
    fun startMain()
    fun pause()
    fun resume()
    fun onFoldChanged(isChangeToPad: Boolean)
    fun release()
}
