package com.ralbetec.jalnoren.pc.core.utils

import android.view.View

/**
 * Guards against double taps: true when a tap comes within 500 ms of the last one accepted (per
 * view when a view is given).
 */
object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClickTime = 0L
    private var lastView: View? = null

    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastDoubleClick(null)

    @JvmStatic
    fun isFastDoubleClick(view: View?): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime in 0 until INTERVAL && (view == null || view === lastView)
        if (!fast) {
            lastClickTime = now
            lastView = view
        }
        return fast
    }
}
