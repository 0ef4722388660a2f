/*
 * Exposes the Shanyan login module interface by forwarding each call to OneKeyManager, which holds
 * the cached phone info and talks to the SDK. The delegating methods add no logic of their own,
 * and autoLogin is the only member that forwards nothing, leaving its body empty.
 */
package com.ralbetec.jalnoren.account.shanyan

import android.content.Context

import com.ralbetec.jalnoren.account.base.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule
import com.ralbetec.jalnoren.account.core.listener.IShanyanLoginAuthCallback
import com.ralbetec.jalnoren.account.shanyan.manager.OneKeyManager

object ShanyanLoginImpl : IShanyanLoginModule {

    /**
     * 获取手机信息
     */
    override fun getPhoneInfo(): String? {
        return OneKeyManager.getPhoneInfo()
    }

    /**
     * 校验手机号
     */
    override fun checkPhoneNumber(phone: String) {
        OneKeyManager.checkPhoneNumber(phone)
    }

    /**
     * 闪验请求预取号
     */
    override fun getAutoLoginInfo(): OneKeyLoginInfoBean? {
        // Gives null when no phone info is cached or it cannot be parsed into OneKeyLoginInfoBean;
        // parse errors are caught before they reach this caller.
        return OneKeyManager.getAutoLoginInfo()
    }

    /**
     * 闪验登录授权
     */
    override fun loginAuth(callback: IShanyanLoginAuthCallback) {
        OneKeyManager.loginAuth(callback)

    }

    /**
     * 一键登录（此模块中不做处理）
     */
    override fun autoLogin(context: Context, type: Int, isBind: Boolean, linstener: IShanyanLoginListener) {
    }

}
