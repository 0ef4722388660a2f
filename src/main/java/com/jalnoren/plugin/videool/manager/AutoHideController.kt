package com.jalnoren.plugin.videool.manager

import android.os.Handler
import android.os.Looper

/**
 * Shows the controls while the screen is touched and hides them a while after the last touch ends.
 */
class AutoHideController(
    private val show: () -> Unit,
    private val hide: () -> Unit,
    private val hideDelay: Long = 3000,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hide() }

    fun onTouchActive() {
        handler.removeCallbacks(hideRunnable)
        show()
    }

    fun onTouchUp() {
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, hideDelay)
    }

    fun release() {
        handler.removeCallbacks(hideRunnable)
    }
}
