package com.ralbetec.jalnoren.autolayout.video

import com.ralbetec.jalnoren.autolayout.extensions.utils.BBUILog

/**
 * Log of the auto-layout video views (shown when BBUI.debug(true)).
 */
object BBVideoCommonLogic {
    const val TAG = "BBVideo_TAG"

    fun log(msg: String) {
        BBUILog.d(TAG, msg)
    }
}
