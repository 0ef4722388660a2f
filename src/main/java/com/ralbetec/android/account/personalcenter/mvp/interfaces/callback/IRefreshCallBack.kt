package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * What the view hears while the membership is refreshed (RefreshPersonalCenterPresenter).
 */
interface IRefreshCallBack {
    /** The server no longer knows the token: the login was dropped and must be made again. */
    fun reLogin()

    fun refreshVipSuccess(userBean: UserBean?)

    /** The server asks for an SMS code before it refreshes this device. */
    fun needSmsCodeCheckLogin()

    fun showLoadingDialog()

    fun hideLoadingDialog()

    /** The call ended, whatever its outcome. */
    fun onAfter()

    fun showToast(msg: String?)

    /** Every error, with the server's message. */
    fun fullErrorInfo(error: ErrorEntity?)

    /** The call did not get through. */
    fun fail(error: ErrorEntity?)
}
