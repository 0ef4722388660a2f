/*
 * Turns the two-flag login callback into a four-flag one by adding the current paid state and
 * whether it changed. It keeps the last paid state in a field, queries BBPayHelper while logged
 * in, and forwards the result to an overridable no-op overload.
 */
package com.jalnoren.listeners

import com.jalnoren.helper.BBPayHelper
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Description：账号、支付信息 监听回调，需要自定义时继承此类
 */
abstract class IAccountPayChangeListener : IAccountListener {
    /**
     * Last known paid state, compared against a fresh query to detect a change while the login
     * state holds.
     */
    private var isPaid: Boolean = false

    private fun isPaid(): Boolean {
        return BBPayHelper.isPaid()
            .also { log { "isPaid:$it" } }
    }

    /**
     * Takes a lambda so the message string is built only in debug builds.
     */
    private fun log(msgFunc: () -> String) {
        if (BBHelper.isDebug())
            BBLogUtil.d("IAccountPayChangeListener_TAG", msgFunc())
    }

    override fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {
        var isPaidChange = false
        // When login status itself changed, isPaidChange stays false even if paid flips; for
        // example, logging in as a paying user reports isPaid=true, isPaidChange=false.
        if (isLoginStatusChange) {
            isPaid = if (isLogin) isPaid() else false
        } else {
            if (isLogin) {
                val paidNew = isPaid()
                if (isPaid != paidNew) {
                    isPaid = paidNew
                    isPaidChange = true
                }
            } else {
                isPaid = false
            }
        }
        log { "loginStateChange, isLogin:$isLogin, isLoginStatusChange:$isLoginStatusChange, isPaid:$isPaid, isPaidChange:$isPaidChange" }

        loginStateChange(isLogin, isLoginStatusChange, isPaid, isPaidChange)
    }

    /**
     * Empty by default; subclasses override it.
     */
    open fun loginStateChange(
        isLogin: Boolean,
        isLoginStatusChange: Boolean,
        isPaid: Boolean,
        isPaidChange: Boolean
    ) {

    }
}
