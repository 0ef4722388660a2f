package com.ralbetec.jalnoren.account.babybusui.interfaces

import com.ralbetec.jalnoren.account.base.bean.ThirdLoginDataBean

/**
 * One look of the login dialogs; each show opens its dialog over the login's activity.
 */
interface ILoginDialogGroup {
    fun showQrcode()

    fun showAutoLogin(bindData: ThirdLoginDataBean?)

    fun showThirdBind(data: ThirdLoginDataBean)

    fun showSmsCheck(phone: String)

    fun showLogin()

    fun showForgetPassword()

    fun showSmsLogin()
}
