/*
 * Shows the SMS verification-code login dialog, the counterpart of the password dialog. It has
 * phone and code inputs and a row of other methods holding a vendor button, a password entry and a
 * QR code entry. The code field's right-hand button both requests a code through sendCode and
 * shows its state through changeCodeText. Confirm and the vendor button both require the agreement
 * box, and confirm passes phone and code to smsLogin.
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
 * 手机号登录——验证码登录
 */
class GeneralLoginSmsDialog(context: Context) : BaseAccountDialog(context), View.OnClickListener {
    /**
     * Layout the ids below resolve against; it must contain vCode, not the password field.
     */
    override fun setContentViewResID(): Int = R.layout.account_dialog_general_login_sms
    override fun initViews() {
        findViewById<GeneralTitleView>(R.id.vTitle).setTitleText(R.string.account_login_title)
        findViewById<GeneralInputView>(R.id.vPhone).initPhone()
        // The code field's right-hand view becomes the send-code button used in onClick and
        // changeCodeText.
        findViewById<GeneralInputView>(R.id.vCode).initCode()
        val login = JalnorenLogin.getLogin()
        // A null login counts as false, leaving the title bar as the layout defines it.
        if (login?.isShowTitleLayout == true) {
            val layout = findViewById<AutoRelativeLayout>(R.id.layTitle)
            layout.visibility = View.VISIBLE
        }
        initLoginMethod()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<GeneralInputView>(R.id.vCode).rightView.setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        LoginConfig.instance.initButon(findViewById(R.id.tvConfirm))
    }

    /**
     * Huawei takes precedence over Xiaomi, so one vendor button at most. The password and QR code
     * entries are always added after it. The password entry switches to the password dialog
     * through showLogin.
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
        findViewById<AutoLinearLayout>(R.id.llLoginMethod).addView(LoginMethodView.createPwd(context,
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    showLogin()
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
     * Debounced, and the click is logged before the agreement gate. A refused attempt also sends a
     * failed authorization event and animates the agreement view instead of calling thirdLogin.
     */
    private fun clickThirdLogin() {
        if (CommonUtil.isFastDoubleClick()) return
        CommonAnalytics.sendThirdLoginClick()
        if (!findViewById<AgreementView>(R.id.vAgreement).isAgreed) {
            CommonAnalytics.sendThirdLoginAuthorization("失败")
            findViewById<AgreementView>(R.id.vAgreement).startAnimation()
            return
        }
        thirdLogin()
    }

    /**
     * Writes the given enabled state and label straight onto the send-code button. Passing false
     * keeps onClick from receiving further send-code taps until it is enabled again.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<GeneralInputView>(R.id.vCode).rightView.isEnabled = isEnabled
        findViewById<GeneralInputView>(R.id.vCode).rightView.text = text
    }

    override fun onClick(v: View) {
        // Close skips the double-click guard so it always cancels.
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            loginCancel()
            return
        }


        // Applies to both send-code and confirm; a click isFastDoubleClick flags is ignored.
        if (CommonUtil.isFastDoubleClick()) return
        if (v == findViewById<GeneralInputView>(R.id.vCode).rightView) {
            // Requesting a code also requires agreement, but unlike confirm it sends no analytics
            // event.
            if (!findViewById<AgreementView>(R.id.vAgreement).isAgreed) {
                findViewById<AgreementView>(R.id.vAgreement).startAnimation()
                return
            }
            val phone = findViewById<GeneralInputView>(R.id.vPhone).inputText
            // Only the phone is read; its format is not checked here before sendCode.
            sendCode(phone)
        } else if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            CommonAnalytics.sendLoginButtonClick("验证码登陆")
            // The login click is logged first, so blocked attempts still appear in analytics.
            if (!findViewById<AgreementView>(R.id.vAgreement).isAgreed) {
                findViewById<AgreementView>(R.id.vAgreement).startAnimation()
                return
            }
            val phone = findViewById<GeneralInputView>(R.id.vPhone).inputText
            val code = findViewById<GeneralInputView>(R.id.vCode).inputText
            // Phone and code are passed as typed; no emptiness check happens in this dialog.
            smsLogin(phone, code)
        }
    }
}
