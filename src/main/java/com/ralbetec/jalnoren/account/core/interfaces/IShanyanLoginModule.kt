package com.ralbetec.jalnoren.account.core.interfaces

import android.content.Context
import com.ralbetec.jalnoren.account.base.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.core.listener.IShanyanLoginAuthCallback

/**
 * The one-key login module (carrier number sign-in), set on ShanyanLoginManager when it starts.
 */
interface IShanyanLoginModule {
    fun getPhoneInfo(): String?

    fun checkPhoneNumber(phone: String)

    fun getAutoLoginInfo(): OneKeyLoginInfoBean?

    fun loginAuth(callback: IShanyanLoginAuthCallback)

    fun autoLogin(context: Context, type: Int, isBind: Boolean, linstener: IShanyanLoginListener)
}
