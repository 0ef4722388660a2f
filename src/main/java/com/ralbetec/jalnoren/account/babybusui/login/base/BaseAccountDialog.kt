package com.ralbetec.jalnoren.account.babybusui.login.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Window
import androidx.annotation.LayoutRes
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.base.AccountApi
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

/**
 * A login dialog: its layout and views come from the subclass; switching to another login way
 * closes this one and opens that one (the login goes on); closing with loginCancel ends the login
 * as cancelled, a sign-in that worked ends it as success.
 */
abstract class BaseAccountDialog(context: Context) : Dialog(context) {
    private var isPasswordDialog = false
    private var codeTimer: CountDownTimer? = null

    @LayoutRes
    abstract fun setContentViewResID(): Int

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(setContentViewResID())
        setCancelable(false)
        initViews()
    }

    /** The password dialog: a login from it counts as a password login. */
    fun setPasswordDialog(isPassword: Boolean) {
        isPasswordDialog = isPassword
    }

    /** The text and state of the send-code button, for dialogs that have one. */
    open fun changeCodeText(isEnabled: Boolean, text: String) {
    }

    /** Closes this dialog, leaving the login running (another dialog takes over). */
    open fun closeDialog() {
        dismiss()
    }

    override fun dismiss() {
        codeTimer?.cancel()
        codeTimer = null
        super.dismiss()
    }

    fun showSmsLogin() {
        closeDialog()
        JalnorenLogin.getDialogGroup().showSmsLogin()
    }

    fun showQrcode() {
        closeDialog()
        JalnorenLogin.getDialogGroup().showQrcode()
    }

    fun showLogin() {
        closeDialog()
        JalnorenLogin.getDialogGroup().showLogin()
    }

    fun showForgetPassword() {
        closeDialog()
        JalnorenLogin.getDialogGroup().showForgetPassword()
    }

    /** Vendor sign-in needs the vendor's account SDK, which this device lacks when none is found. */
    fun thirdLogin() {
        if (!AccountManager.huaweiLogin.isAvailable && !AccountManager.xiaomiLogin.isAvailable) {
            CommonAnalytics.sendThirdLoginAuthorization("失败")
            ToastUtil.showToastLong("当前设备不支持")
        }
    }

    fun login(phone: String, password: String) {
        AccountManager.getBusiness().loginBusiness.login(phone, password, {
            ShanyanLoginManager.get().checkPhoneNumber(phone)
            loginSucceed()
        }, { msg ->
            ToastUtil.showToastLong(msg ?: "登录失败")
        }, {
            // Too many devices on this account: the phone proves itself with an SMS code.
            closeDialog()
            JalnorenLogin.getDialogGroup().showSmsCheck(phone)
        })
    }

    fun smsLogin(phone: String, code: String) {
        AccountManager.getBusiness().loginBusiness.smsLogin(phone, code, {
            ShanyanLoginManager.get().checkPhoneNumber(phone)
            loginSucceed()
        }, { msg ->
            ToastUtil.showToastLong(msg ?: "登录失败")
        })
    }

    /** Asks the server to text a code to phone; the button then counts down 60 s. */
    fun sendCode(phone: String) {
        val error = AccountCheckUtil.checkPhoneAndCode(phone, "-")
        if (error != null) {
            ToastUtil.showToastLong(error)
            return
        }
        changeCodeText(false, "发送中")
        AccountApi.call(AccountApi.get().sendSmsCode(phone), {
            ToastUtil.showToastLong("验证码已发送")
            startCodeTimer()
        }, { msg ->
            ToastUtil.showToastLong(msg ?: "验证码发送失败")
            changeCodeText(true, "获取验证码")
        })
    }

    private fun startCodeTimer() {
        codeTimer?.cancel()
        codeTimer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                changeCodeText(false, "${(millisUntilFinished + 999) / 1000}s")
            }

            override fun onFinish() {
                changeCodeText(true, "重新获取")
            }
        }.start()
    }

    fun loginSucceed() {
        CommonAnalytics.sendLoginButtonClick(if (isPasswordDialog) "密码登陆成功" else "登陆成功")
        dismiss()
        JalnorenLogin.loginSuccess()
    }

    fun loginCancel() {
        dismiss()
        JalnorenLogin.loginCancel()
    }
}
