/*
 * Shows the password login dialog: it fills the title, phone and password inputs, can reveal a
 * title bar, and builds a row of other ways to log in. The row gets at most one vendor button
 * (Huawei before Xiaomi), then SMS and QR code entries. All clicks on close, forgot-password and
 * confirm arrive in onClick. Confirm and the vendor button both need the agreement box ticked
 * before handing off to login or thirdLogin.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.LoginConfig
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseAccountDialog
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 账号登录
 */
open class GeneralLoginDialog(context: Context) : BaseAccountDialog(context), View.OnClickListener {
    /**
     * Layout that every findViewById lookup below resolves against.
     */
    override fun setContentViewResID(): Int = R.layout.account_dialog_general_login
    override fun initViews() {
        setPasswordDialog(true)
        findViewById<GeneralTitleView>(R.id.vTitle).setTitleText(R.string.account_login_title)
        findViewById<GeneralInputView>(R.id.vPhone).initPhone()
        findViewById<GeneralInputView>(R.id.vPwd).initPwd()
        val login = JalnorenLogin.getLogin()
        // The safe call makes a null login count as false, so the title bar keeps the visibility
        // set in the layout.
        if (login?.isShowTitleLayout == true) {
            val layout = findViewById<AutoRelativeLayout>(R.id.layTitle)
            layout.visibility = View.VISIBLE
        }
        initLoginMethod()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        // The password field's right-hand view acts as the forgot-password link; onClick tells it
        // apart by comparing against this same view.
        findViewById<GeneralInputView>(R.id.vPwd).rightView.setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        // Runs after the listener is attached, so LoginConfig styles the confirm button that is
        // already wired.
        LoginConfig.instance.initButon(findViewById(R.id.tvConfirm))
    }

    /**
     * Huawei wins when both vendors are available, so at most one vendor button is added. The SMS
     * and QR code entries are always appended after it, giving two or three children in addition
     * to whatever the layout already holds.
     */
    private fun initLoginMethod() {
        if (AccountManager.huaweiLogin.isAvailable) findViewById<AutoLinearLayout>(R.id.llLoginMethod).addView(
            LoginMethodView.createHuawei(context,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        clickThirdLogin()
                    }
                }))
        else if (AccountManager.xiaomiLogin.isAvailable) findViewById<AutoLinearLayout>(R.id.llLoginMethod).addView(
            LoginMethodView.createXiaomi(context, object : View.OnClickListener {
                override fun onClick(v: View) {
                    clickThirdLogin()
                }
            }))
        findViewById<AutoLinearLayout>(R.id.llLoginMethod).addView(LoginMethodView.createSms(context,
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    showSmsLogin()
                }
            }))
        findViewById<AutoLinearLayout>(R.id.llLoginMethod).addView(LoginMethodView.createQrcode(context,
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    showQrcode()
                }
            }))
    }

    /**
     * Debounced like the confirm button. The click is logged before the agreement check, so a
     * refused attempt is logged twice: once as a click and once as a failed authorization.
     */
    private fun clickThirdLogin() {
        if (CommonUtil.isFastDoubleClick()) return
        CommonAnalytics.sendThirdLoginClick()
        // Without agreement, the agreement view animates to draw attention and no login starts.
        if (!findViewById<AgreementView>(R.id.vAgreement).isAgreed) {
            CommonAnalytics.sendThirdLoginAuthorization("失败")
            findViewById<AgreementView>(R.id.vAgreement).startAnimation()
            return
        }
        thirdLogin()
    }

    override fun onClick(v: View) {
        // Close is handled before the double-click guard, so cancelling is never swallowed as a
        // repeated tap.
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            loginCancel()
            return
        }

        // If CommonUtil.isFastDoubleClick() reports true, neither forgot-password nor confirm
        // reacts to this click.
        if (CommonUtil.isFastDoubleClick()) return
        if (v == findViewById<GeneralInputView>(R.id.vPwd).rightView) showForgetPassword()
        else if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            // The click is recorded even when the agreement check below then blocks the login.
            CommonAnalytics.sendLoginButtonClick("密码登陆")
            if (!findViewById<AgreementView>(R.id.vAgreement).isAgreed) {
                findViewById<AgreementView>(R.id.vAgreement).startAnimation()
                return
            }
            // Input is read only after the agreement check passes and goes to login unvalidated
            // here.
            val phone = findViewById<GeneralInputView>(R.id.vPhone).inputText
            val pwd = findViewById<GeneralInputView>(R.id.vPwd).inputText
            login(phone, pwd)
        }
    }
}
