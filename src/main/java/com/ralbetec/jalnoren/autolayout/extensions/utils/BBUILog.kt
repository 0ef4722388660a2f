package com.ralbetec.jalnoren.autolayout.extensions.utils

import android.util.Log

/**
 * Log of the UI extensions; silent unless switched on with BBUI.debug(true).
 */
object BBUILog {
    private var isLog = false

    @JvmStatic
    fun setLog(isLog: Boolean) {
        this.isLog = isLog
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isLog) Log.d(tag, msg)
    }
}
