/*
 * Fetches the stored user again with the stored token, saves it on success, and reports each
 * outcome to an IRefreshCallBack on the main thread. The request runs on an RxJava io thread, and
 * its reply is handled on the main thread. On every path onAfter is the last call made on the
 * callback. Once a request was made, the loading dialog is hidden before the outcome is reported.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack
import com.ralbetec.jalnoren.account.base.AccountApi
import com.ralbetec.jalnoren.account.base.AccountStore
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Refreshes the signed-in user (membership end) from the account server and stores it.
 */
class RefreshPersonalCenterPresenter(private val view: Any?) {

    fun loginRefresh(callback: IRefreshCallBack) {
        val token = AccountStore.token()
        // With a null or empty token, no request is made and no loading dialog is shown; the
        // caller gets a TokenInvalid error with code "0", then onAfter.
        if (token.isNullOrEmpty()) {
            callback.fullErrorInfo(ErrorEntity("TokenInvalid", "0", "未登录", ""))
            callback.onAfter()
            return
        }
        callback.showLoadingDialog()
        AccountApi.get().userInfo(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                callback.hideLoadingDialog()
                val user = response.data
                // The user is saved only for a success status with a user present; otherwise the
                // status decides, so a success reply without data falls into the branches below.
                if (response.isSuccess && user != null) {
                    AccountStore.saveUser(user)
                    callback.refreshVipSuccess(user)
                } else if (response.status == "0") {
                    // The server no longer knows the token: the stored login is dropped as expired.
                    AccountStore.clear(true)
                    // AccountStore.clear(true) has already run here, and reLogin is called before
                    // fullErrorInfo.
                    callback.reLogin()
                    callback.fullErrorInfo(ErrorEntity("TokenInvalid", response.status, response.info, ""))
                } else {
                    // Any other status, e.g. "2", shows the server's info as a toast and reports a
                    // Server error.
                    callback.showToast(response.info)
                    callback.fullErrorInfo(ErrorEntity("Server", response.status, response.info, ""))
                }
                callback.onAfter()
            }, { error ->
                callback.hideLoadingDialog()
                val entity = ErrorEntity("Network", "-1", "网络不给力，请检查网络设置", error.message ?: "")
                // A failed call reports the same entity to fail and then to fullErrorInfo; a null
                // throwable message becomes "".
                callback.fail(entity)
                callback.fullErrorInfo(entity)
                callback.onAfter()
            })
    }
}
