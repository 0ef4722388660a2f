package com.ralbetec.jalnoren.account.jalnoren.analysis

import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * Events of the WeChat QR code login: shown, QR code request result, login result; and the login
 * state after the account is synced.
 */
object LoginAnalytics {
    private const val QRCODE_EXPOSURE = "Account_Qrcode_Exposure"
    private const val QRCODE_REQUEST = "Account_Qrcode_Request"
    private const val QRCODE_LOGIN = "Account_Qrcode_Login"
    private const val LOGIN_STATE = "Account_Login_State"

    fun sendQrcodeExposure() {
        AiolosAnalysisManager.getInstance().recordEvent(QRCODE_EXPOSURE)
    }

    fun sendQrcodeRequest(result: String) {
        AiolosAnalysisManager.getInstance().recordEvent(QRCODE_REQUEST, result)
    }

    fun sendQrcodeLoginSuccess(result: String) {
        AiolosAnalysisManager.getInstance().recordEvent(QRCODE_LOGIN, result)
    }

    fun sendAccountLoginState() {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_STATE, if (AccountManager.getUserData().isLogin) "已登录" else "未登录")
    }
}
