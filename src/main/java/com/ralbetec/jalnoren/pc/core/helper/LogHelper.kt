/*
 * Sends log lines under the "[PC]" tag through LogUtil. The string overloads always forward; the
 * lambda overloads build the message only in debug builds and catch anything the lambda throws, so
 * logging cannot crash the caller.
 */
package com.ralbetec.jalnoren.pc.core.helper

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil

object LogHelper {
    private const val TAG = "[PC]"

    fun e(msg: String?) {
        LogUtil.e(TAG, msg)
    }

    fun e(func: () -> String) {
        if (!BBHelper.isDebug()) {
            return
        }
        try {
            LogUtil.e(TAG, func())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun i(msg: String?) {
        LogUtil.i(TAG, msg)
    }

    fun i(func: () -> String) {
        if (!BBHelper.isDebug()) {
            return
        }
        try {
            LogUtil.i(TAG, func())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
