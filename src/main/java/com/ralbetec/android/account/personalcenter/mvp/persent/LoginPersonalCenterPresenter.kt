package com.ralbetec.android.account.personalcenter.mvp.persent

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.bean.LoginReq
import com.ralbetec.jalnoren.account.base.AccountApi
import com.ralbetec.jalnoren.account.base.AccountStore
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sign-in calls to the account server. A user answered is stored (and, with it, the baby info is
 * fetched) before the callback hears of it. Errors come as ErrorEntity: errType "Server" with the
 * server's message, "TokenInvalid" when the server no longer knows the token (the stored login is
 * then dropped as expired), "Network" when the call did not get through.
 */
class LoginPersonalCenterPresenter(private val view: Any?) {

    fun loginByPwdOrSms(phone: String, password: String, code: String, callback: LoginCallback) {
        val call = if (password.isEmpty() && code.isNotEmpty()) {
            AccountApi.get().loginBySms(phone, code)
        } else {
            AccountApi.get().loginByPassword(phone, password)
        }
        signIn(call, callback)
    }

    fun phoneLoginOrRegister(phone: String, code: String, callback: LoginCallback) {
        signIn(AccountApi.get().loginBySms(phone, code), callback)
    }

    fun phoneLoginOrRegister(req: LoginReq, callback: LoginCallback) {
        signIn(AccountApi.get().loginBySms(req.phone ?: "", req.captchaNo ?: ""), callback)
    }

    fun openOne235Login(token: String, loginType: Int, loginCode: String?, callback: LoginCallback) {
        signIn(AccountApi.get().loginByTokenSign(token), callback)
    }

    fun loginShareSign(accountId: String?, signType: String?, sign: String?, callback: LoginCallback) {
        signIn(AccountApi.get().loginByTokenSign(sign ?: ""), callback)
    }

    /** Signs in the phone the carrier's one-key authorisation token names. */
    fun loginByOneKey(token: String, callback: LoginCallback) {
        signIn(AccountApi.get().loginByOneKey(token), callback)
    }

    /** Refreshes the stored user with its token. */
    fun loginAuto(callback: LoginCallback) {
        val token = AccountStore.token()
        if (token.isNullOrEmpty()) {
            callback.fullErrorInfo(ErrorEntity("TokenInvalid", "0", "未登录", ""))
            return
        }
        signIn(AccountApi.get().userInfo(token), callback, true)
    }

    private fun signIn(call: Observable<BBResponse<UserBean>>, callback: LoginCallback, refresh: Boolean = false) {
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val user = response.data
                if (response.isSuccess && user != null) {
                    AccountStore.saveUser(user)
                    fetchBaby(user)
                    callback.allDataUpdateSuccess(user)
                } else if (refresh && response.status == "0") {
                    AccountStore.clear(true)
                    callback.fullErrorInfo(ErrorEntity("TokenInvalid", response.status, response.info, ""))
                } else {
                    callback.fullErrorInfo(ErrorEntity("Server", response.status, response.info, ""))
                }
            }, { error ->
                callback.fullErrorInfo(ErrorEntity("Network", "-1", "网络不给力，请检查网络设置", error.message ?: ""))
            })
    }

    private fun fetchBaby(user: UserBean) {
        val token = user.token ?: return
        AccountApi.call(AccountApi.get().babyInfo(token), { baby -> AccountStore.saveBaby(baby) }, { })
    }
}
