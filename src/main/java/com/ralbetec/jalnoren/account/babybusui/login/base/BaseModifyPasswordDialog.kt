/*
 * Subclasses call updatePassword from their own views. It checks the input locally and requires a
 * stored token, then sends the old and new passwords through AccountApi. The dialog closes and the
 * listener is told only when the server accepts the change.
 */
package com.ralbetec.jalnoren.account.babybusui.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.base.AccountApi
import com.ralbetec.jalnoren.account.base.AccountStore
import com.ralbetec.jalnoren.account.base.interfaces.IModifyPasswordListener
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

/**
 * Changes the signed-in account's password; the old one must match.
 */
abstract class BaseModifyPasswordDialog(context: Context, private val listener: IModifyPasswordListener) :
    BaseAccountDialog(context) {

    fun updatePassword(phone: String, oldPassword: String, newPassword: String) {
        // An empty old password is reported first. Otherwise AccountCheckUtil judges the new
        // password against the phone, and any message it returns is shown.
        val error = when {
            oldPassword.isEmpty() -> "请输入原密码"
            else -> AccountCheckUtil.check(phone, newPassword)
        }
        if (error != null) {
            ToastUtil.showToastLong(error)
            return
        }
        val token = AccountStore.token()
        // A missing or empty token stops the change before any request is made.
        if (token.isNullOrEmpty()) {
            ToastUtil.showToastLong("登录已失效")
            return
        }
        AccountApi.call(AccountApi.get().modifyPassword(token, oldPassword, newPassword), {
            // The dialog is dismissed before the listener runs. On failure it stays open and shows
            // the server's message or a fallback toast.
            dismiss()
            listener.success()
        }, { msg -> ToastUtil.showToastLong(msg ?: "密码修改失败") })
    }
}
