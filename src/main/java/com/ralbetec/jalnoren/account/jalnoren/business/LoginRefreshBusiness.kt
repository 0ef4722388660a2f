/*
 * Refreshes the logged-in user's data through RefreshPersonalCenterPresenter.loginRefresh and
 * passes only two callback events to the caller: refreshVipSuccess runs funSuccess and
 * fullErrorInfo runs funFail. Every other IRefreshCallBack event, including reLogin, fail and the
 * dialog and toast hooks, is ignored, so if only those fire, neither lambda runs. When isLogin is
 * false, funFail runs at once and no request is made.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.RefreshPersonalCenterPresenter
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.network.bean.ErrorEntity

object LoginRefreshBusiness {

    fun loginRefres(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        if (!JalnorenUserData.isLogin()) {
            funFail?.invoke()
            return
        }
        val refreshPresenter = RefreshPersonalCenterPresenter(null)
        val refreshCallBack = object : IRefreshCallBack {
            override fun reLogin() {
            }

            // userBean may be null and is never read; any refreshVipSuccess call counts as
            // success.
            override fun refreshVipSuccess(userBean: UserBean?) {
                funSuccess?.invoke()
            }

            override fun needSmsCodeCheckLogin() {
            }

            override fun showLoadingDialog() {
            }

            override fun hideLoadingDialog() {
            }

            override fun onAfter() {
            }

            override fun showToast(msg: String?) {
            }

            override fun fullErrorInfo(error: ErrorEntity?) {
                funFail?.invoke()
            }

            override fun fail(error: ErrorEntity?) {
            }
        }
        refreshPresenter.loginRefresh(refreshCallBack)
    }

}
