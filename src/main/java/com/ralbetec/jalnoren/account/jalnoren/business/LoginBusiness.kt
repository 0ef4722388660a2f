/*
 * Implements ILoginBusiness by validating input locally, then handing each login, bind or logout
 * request to LoginPersonalCenterPresenter or LogoutPersonalCenterPresenter with a callback that
 * turns results into the caller's lambdas. For the phone-based flows, a non-null message from
 * AccountCheckUtil goes straight to funFail and no request is made. Third-party flows map the
 * ThirdLoginDataBean provider name to a numeric login type and choose open_id or union_id as the
 * user code. Each call builds a fresh presenter with a null argument, and the object keeps no
 * state of its own.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.text.TextUtils
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.bean.LoginReq
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.LogoutPersonalCenterPresenter
import com.ralbetec.jalnoren.account.base.bean.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.base.interfaces.business.ILoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil
import com.ralbetec.jalnoren.network.bean.ErrorEntity

object LoginBusiness : ILoginBusiness {
    override fun login(
        phone: String,
        password: String,
        funSuccess: () -> Unit,
        funFail: (msg: String?) -> Unit,
        funEquipmentLimit: () -> Unit,
    ) {
        // A non-null result is the rejection message for phone or password; null means the input
        // passed and the request proceeds.
        val errorMsg = AccountCheckUtil.check(phone, password)
        if (errorMsg != null) {
            funFail(errorMsg)
        } else {
            val loginPresenter = LoginPersonalCenterPresenter(null)
            // The third argument is sent as an empty string, and funEquipmentLimit is handed to
            // LoginByPwdCallBack together with the success and fail lambdas.
            loginPresenter.loginByPwdOrSms(
                phone,
                password,
                "",
                LoginByPwdCallBack(funSuccess, funFail, funEquipmentLimit)
            )
        }
    }

    override fun smsLogin(
        phone: String,
        code: String,
        funSuccess: () -> Unit,
        funFail: (msg: String?) -> Unit,
    ) {
        val errorMsg = AccountCheckUtil.checkPhoneAndCode(phone, code)
        if (errorMsg != null) {
            funFail(errorMsg)
        } else {
            val loginPresenter = LoginPersonalCenterPresenter(null)
            loginPresenter.phoneLoginOrRegister(phone, code, SmsLoginCallBack(funSuccess, funFail))
        }
    }

    override fun autoLogin(
        token: String,
        funSuccess: () -> Unit,
        funFail: (isBreak: Boolean, msg: String?) -> Unit,
    ) {
        // An empty token fails at once with isBreak false and a fixed message, without contacting
        // the presenter.
        if (TextUtils.isEmpty(token)) {
            funFail(false, "Token为空")
        } else {
            val loginPresenter = LoginPersonalCenterPresenter(null)
            // Plain auto-login always sends login type 0 with a null code.
            loginPresenter.openOne235Login(token, 0, null,
                AutoLoginCallBack(funSuccess, funFail))
        }
    }

    override fun autoBindThirdLogin(
        token: String,
        data: ThirdLoginDataBean,
        funSuccess: () -> Unit,
        funFail: (isBreak: Boolean, msg: String?) -> Unit,
    ) {
        if (TextUtils.isEmpty(token)) {
            funFail(false, "Token为空")
        } else {
            // These defaults remain when data.third is neither "HuaWei" nor "XiaoMi", and the
            // request then matches autoLogin; for example, third "XiaoMi" sends type 11 with
            // union_id.
            var loginType = 0
            var loginCode: String? = null
            when {
                data.third == "HuaWei" -> {
                    //登录方式：7=华为 11=小米
                    loginType = 7
                    loginCode = data.open_id
                }
                data.third == "XiaoMi" -> {
                    loginType = 11
                    loginCode = data.union_id
                }
            }
            val loginPresenter = LoginPersonalCenterPresenter(null)
            loginPresenter.openOne235Login(token, loginType, loginCode,
                object : LoginCallback() {
                    override fun allDataUpdateSuccess(userBean: UserBean) {
                        super.allDataUpdateSuccess(userBean)
                        funSuccess()
                    }

                    override fun fullErrorInfo(error: ErrorEntity) {
                        super.fullErrorInfo(error)
                        // Every error from this bind reports isBreak false and passes error.errMsg
                        // as the message.
                        funFail(false, error.errMsg)
                    }
                })
        }
    }

    override fun logout(
        funSuccess: (() -> Unit)?,
        funFail: ((msg: String?) -> Unit)?,
    ) {
        // Logout does no local check, and both lambdas are optional, so a caller may ignore the
        // result.
        val loginPresenter = LogoutPersonalCenterPresenter(null)
        loginPresenter.logout(LogoutCallBack(funSuccess, funFail))
    }

    override fun bindThirdLogin(
        phone: String,
        code: String,
        thirdLoginData: ThirdLoginDataBean,
        funSuccess: () -> Unit,
        funFail: (msg: String?) -> Unit,
    ) {
        val errorMsg = AccountCheckUtil.checkPhoneAndCode(phone, code)
        if (errorMsg != null) {
            funFail(errorMsg)
        } else {
            // Unlike autoBindThirdLogin, the provider goes into LoginReq as a string, "7" or "11";
            // for any other provider, oAuthProvider and userCode keep whatever LoginReq's
            // constructor gives them.
            val loginReq = LoginReq()
            loginReq.phone = phone
            loginReq.captchaNo = code
            if (thirdLoginData.third == "HuaWei") {
                loginReq.oAuthProvider = "7"
                loginReq.userCode = thirdLoginData.open_id
            } else if (thirdLoginData.third == "XiaoMi") {
                loginReq.oAuthProvider = "11"
                loginReq.userCode = thirdLoginData.union_id
            }
            val loginPresenter = LoginPersonalCenterPresenter(null)
            // This uses the LoginReq overload, so phone, captcha and provider binding travel in
            // one request.
            loginPresenter.phoneLoginOrRegister(loginReq,
                object : LoginCallback() {
                    override fun allDataUpdateSuccess(userBean: UserBean) {
                        super.allDataUpdateSuccess(userBean)
                        funSuccess()
                    }

                    override fun fullErrorInfo(error: ErrorEntity) {
                        super.fullErrorInfo(error)
                        funFail(error.errMsg)
                    }
                })
        }
    }
}
