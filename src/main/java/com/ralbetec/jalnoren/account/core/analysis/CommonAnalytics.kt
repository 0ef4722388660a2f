/*
 * Wraps each account login event in one call to AiolosAnalysisManager.recordEvent, so dialog code
 * names no event ids. The one-key events turn their Boolean outcome into 成功 or 失败 and pass the
 * detail text as a further value.
 */
package com.ralbetec.jalnoren.account.core.analysis

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * Login events of the account dialogs and the one-key login, recorded through Aiolos: one event id
 * per action, the outcome (or the button's login type) as its value.
 */
object CommonAnalytics {
    private const val THIRD_LOGIN_CLICK = "Account_Third_Login_Click"
    private const val THIRD_LOGIN_AUTHORIZATION = "Account_Third_Login_Authorization"
    private const val LOGIN_BUTTON_CLICK = "Account_Login_Button_Click"
    private const val ONE_KEY_INIT = "Account_OneKey_Init"
    private const val ONE_KEY_PHONE_INFO = "Account_OneKey_Phone_Info"
    private const val ONE_KEY_OPEN_AUTH = "Account_OneKey_Open_Auth"

    /**
     * Click events record only their id, with no value.
     */
    fun sendThirdLoginClick() {
        AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_CLICK)
    }

    fun sendThirdLoginAuthorization(result: String) {
        AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_AUTHORIZATION, result)
    }

    fun sendLoginButtonClick(loginType: String) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_BUTTON_CLICK, loginType)
    }

    fun sendInitResultEvent(isSuccess: Boolean, result: String) {
        // One-key events record three arguments: the id, the label from isSuccess and the result
        // text. For example, isSuccess false with result "timeout" records ONE_KEY_INIT, 失败,
        // timeout.
        AiolosAnalysisManager.getInstance().recordEvent(ONE_KEY_INIT, if (isSuccess) "成功" else "失败", result)
    }

    fun sendGetPhoneInfoResult(isSuccess: Boolean, result: String) {
        AiolosAnalysisManager.getInstance().recordEvent(ONE_KEY_PHONE_INFO, if (isSuccess) "成功" else "失败", result)
    }

    fun sendOpenAuthResult(isSuccess: Boolean, result: String) {
        AiolosAnalysisManager.getInstance().recordEvent(ONE_KEY_OPEN_AUTH, if (isSuccess) "成功" else "失败", result)
    }
}
