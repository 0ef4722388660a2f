package com.ralbetec.jalnoren.autolayout.extensions.utils

import android.view.View

/**
 * Drops a second click on the same view within the interval (ms, default 500).
 */
object ClickUtils {
    private var lastClickTime = 0L
    private var lastViewId = View.NO_ID

    @JvmStatic
    @JvmOverloads
    fun isFastDoubleClick(view: View?, interval: Long = 500): Boolean {
        val now = System.currentTimeMillis()
        val id = view?.id ?: View.NO_ID
        val fast = id == lastViewId && now - lastClickTime in 0 until interval
        lastClickTime = now
        lastViewId = id
        return fast
    }
}
