package com.ralbetec.jalnoren.account.babybusui.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.base.AccountApi
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

/**
 * Sets the password of a phone's account with an SMS code; the listener hears when it closes.
 */
abstract class BaseSetupPasswordDialog(context: Context, private val listener: ISetupPasswordListener) :
    BaseAccountDialog(context) {

    fun setupPassword(phone: String, code: String, password: String) {
        val error = AccountCheckUtil.checkPhoneAndCode(phone, code) ?: AccountCheckUtil.check(phone, password)
        if (error != null) {
            ToastUtil.showToastLong(error)
            return
        }
        AccountApi.call(AccountApi.get().resetPasswordBySms(phone, code, password), {
            ToastUtil.showToastLong("密码设置成功")
            onPasswordSet()
        }, { msg -> ToastUtil.showToastLong(msg ?: "密码设置失败") })
    }

    /** After the password was set: the dialog closes. */
    open fun onPasswordSet() {
        dismiss()
    }

    override fun dismiss() {
        val wasShowing = isShowing
        super.dismiss()
        if (wasShowing) listener.dismiss()
    }
}
