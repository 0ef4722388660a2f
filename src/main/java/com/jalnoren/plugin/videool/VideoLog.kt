package com.jalnoren.plugin.videool

import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Log of the online-video plugin; the message is built only in debug builds.
 */
object VideoLog {
    private const val TAG = "VideoOl"

    val logger = Logger(TAG)

    fun log(message: () -> String) {
        logger.log(message)
    }

    class Logger(private val tag: String) {
        fun log(message: () -> String) {
            if (BBHelper.isDebug()) {
                BBLogUtil.d(tag, message())
            }
        }
    }
}
