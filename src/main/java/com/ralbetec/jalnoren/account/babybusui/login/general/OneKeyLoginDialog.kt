/*
 * Runs the one-key login dialog. It shows the number from info, offers SMS and QR-code login as
 * alternatives, and on confirm asks the carrier auth manager for a token. The presenter then
 * exchanges that token with the server. Once all user data is updated, a pending vendor account in
 * bindData is bound using the stored token, and loginSucceed ends the flow. Auth failures and
 * login failures only show a toast; a bind failure shows one and still ends in loginSucceed.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.LoginConfig
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseAccountDialog
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.AccountStore
import com.ralbetec.jalnoren.account.base.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.base.bean.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.listener.IShanyanLoginAuthCallback
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * 一键登录: signs in the SIM's number (shown masked) after the carrier authorises it; a pending
 * vendor account (bindData) is bound to it afterwards. Other ways: SMS code, WeChat QR code.
 */
class OneKeyLoginDialog(
    context: Context,
    private val bindData: ThirdLoginDataBean?,
    private val info: OneKeyLoginInfoBean
) : BaseAccountDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int = R.layout.account_dialog_general_one_key

    override fun initViews() {
        findViewById<GeneralTitleView>(R.id.vTitle).setTitleText(R.string.account_one_key_title)
        findViewById<TextView>(R.id.tvNumber).text = info.number
        // The entry lambdas ignore the clicked view; each one opens its own login way.
        findViewById<AutoLinearLayout>(R.id.llLoginMethod).addView(LoginMethodView.createSms(context) { showSmsLogin() })
        findViewById<AutoLinearLayout>(R.id.llLoginMethod).addView(LoginMethodView.createQrcode(context) { showQrcode() })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        LoginConfig.instance.initButon(findViewById(R.id.tvConfirm))
    }

    override fun onClick(v: View) {
        // Close is checked ahead of the double-click filter, so that filter can never swallow a
        // close.
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            loginCancel()
            return
        }
        if (CommonUtil.isFastDoubleClick()) return
        if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            // The click is reported to analytics before the agreement check, so a blocked attempt
            // is still counted.
            CommonAnalytics.sendLoginButtonClick("一键登录")
            // Without agreement, the agreement view only runs its animation and the auth never
            // starts.
            if (!findViewById<AgreementView>(R.id.vAgreement).isAgreed) {
                findViewById<AgreementView>(R.id.vAgreement).startAnimation()
                return
            }
            ShanyanLoginManager.get().loginAuth(object : IShanyanLoginAuthCallback {
                override fun onSuccess(token: String) {
                    oneKeyLogin(token)
                }

                override fun onFail(msg: String) {
                    // Nothing but a toast happens here; the dialog is left as it is.
                    ToastUtil.showToastLong("一键登录失败，请使用其他方式登录")
                }
            })
        }
    }

    private fun oneKeyLogin(token: String) {
        // A new presenter with no view is created for this single request.
        LoginPersonalCenterPresenter(null).loginByOneKey(token, object : LoginCallback() {
            override fun allDataUpdateSuccess(userBean: UserBean) {
                val data = bindData
                val userToken = AccountStore.token()
                // With no pending account, or no token stored after the login, there is nothing to
                // bind, so the login ends at once.
                if (data == null || userToken.isNullOrEmpty()) {
                    loginSucceed()
                    return
                }
                // Both outcomes end in loginSucceed. A failed bind only adds a toast with the
                // server message or a fallback, and the login itself stands.
                AccountManager.getBusiness().loginBusiness.autoBindThirdLogin(userToken, data, { loginSucceed() }, { _, msg ->
                    ToastUtil.showToastLong(msg ?: "绑定失败")
                    loginSucceed()
                })
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                // Login errors show the server's message or a fallback text, and loginSucceed is
                // not called.
                ToastUtil.showToastLong(error.errMsg ?: "登录失败")
            }
        })
    }
}
