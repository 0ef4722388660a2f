package com.ralbetec.jalnoren.account.core.manager

import com.ralbetec.jalnoren.account.base.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule
import com.ralbetec.jalnoren.account.core.listener.IShanyanLoginAuthCallback

/**
 * Reaches the one-key login module when it is in the app; without it there is no one-key login
 * (no number, authorisation fails).
 */
object ShanyanLoginManager {
    @Volatile
    private var module: IShanyanLoginModule? = null

    @JvmStatic
    fun get(): ShanyanLoginManager = this

    fun setModule(loginModule: IShanyanLoginModule?) {
        module = loginModule
    }

    fun getAutoLoginInfo(): OneKeyLoginInfoBean? = module?.getAutoLoginInfo()

    fun checkPhoneNumber(phone: String) {
        module?.checkPhoneNumber(phone)
    }

    fun loginAuth(callback: IShanyanLoginAuthCallback) {
        val loginModule = module
        if (loginModule == null) {
            callback.onFail("一键登录不可用")
            return
        }
        loginModule.loginAuth(callback)
    }
}
