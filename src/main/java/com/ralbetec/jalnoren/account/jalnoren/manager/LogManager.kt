package com.ralbetec.jalnoren.account.jalnoren.manager

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Log of the account system.
 */
object LogManager {
    private const val TAG = "AccountSDK"

    fun log(msg: String) {
        LogUtil.d(TAG, msg)
    }
}
