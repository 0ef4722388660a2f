package com.ralbetec.android.account.personalcenter.mvp.persent

import com.ralbetec.jalnoren.account.base.AccountApi
import com.ralbetec.jalnoren.account.base.AccountStore
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Ends the session on the server, then forgets it here. The local login is dropped even when the
 * server cannot be reached, and the callback then hears the error.
 */
class LogoutPersonalCenterPresenter(private val view: Any?) {

    fun logout(callback: LoginCallback) {
        val token = AccountStore.token()
        if (token.isNullOrEmpty()) {
            AccountStore.clear(false)
            callback.fullErrorInfo(ErrorEntity("TokenInvalid", "0", "未登录", ""))
            return
        }
        AccountApi.call(AccountApi.get().logout(token), {
            AccountStore.clear(false)
            val user = com.ralbetec.android.account.base.bean.UserBean()
            callback.allDataUpdateSuccess(user)
        }, { msg ->
            AccountStore.clear(false)
            callback.fullErrorInfo(ErrorEntity("Server", "0", msg, ""))
        })
    }
}
