/*
 * Reuses the SMS login layout with a binding title. Clicks either send a code to the typed phone
 * or submit the phone, the code and the vendor's sign-in data to bindThirdLogin, and a successful
 * bind ends the login through loginSucceed.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.LoginConfig
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseAccountDialog
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.bean.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView

/**
 * 绑定手机号: a vendor sign-in without an account yet signs in a phone with an SMS code and is
 * bound to it.
 */
class GeneralBindThirdAccountDialog(context: Context, private val data: ThirdLoginDataBean) :
    BaseAccountDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int = R.layout.account_dialog_general_login_sms

    override fun initViews() {
        findViewById<GeneralTitleView>(R.id.vTitle).setTitleText(R.string.account_bind_phone_title)
        findViewById<GeneralInputView>(R.id.vPhone).initPhone()
        findViewById<GeneralInputView>(R.id.vCode).initCode()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<GeneralInputView>(R.id.vCode).rightView.setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        // The confirm button takes its colour from the current login's style.
        LoginConfig.instance.initButon(findViewById(R.id.tvConfirm))
    }

    /**
     * The right view of the code input acts as the send-code button, and BaseAccountDialog's
     * sendCode and its 60 s countdown drive its text and state through this override.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<GeneralInputView>(R.id.vCode).rightView.isEnabled = isEnabled
        findViewById<GeneralInputView>(R.id.vCode).rightView.text = text
    }

    override fun onClick(v: View) {
        // Close is checked before the double-click and agreement guards, so the dialog can always
        // be closed, and doing so ends the login as cancelled.
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            loginCancel()
            return
        }
        // Clicks that CommonUtil.isFastDoubleClick flags are dropped before any request starts.
        if (CommonUtil.isFastDoubleClick()) return
        // Both sending a code and confirming need the agreement ticked. If it is not ticked, the
        // line shakes and nothing else happens.
        if (!findViewById<AgreementView>(R.id.vAgreement).isAgreed) {
            findViewById<AgreementView>(R.id.vAgreement).startAnimation()
            return
        }
        // The phone is read once for both actions. sendCode checks it itself, while confirming
        // passes the phone and code to bindThirdLogin without a local check.
        val phone = findViewById<GeneralInputView>(R.id.vPhone).inputText
        if (v == findViewById<GeneralInputView>(R.id.vCode).rightView) {
            sendCode(phone)
        } else if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            val code = findViewById<GeneralInputView>(R.id.vCode).inputText
            // A failed bind shows the server's message or a fallback toast and leaves the dialog
            // open for another try.
            AccountManager.getBusiness().loginBusiness.bindThirdLogin(phone, code, data, { loginSucceed() }, { msg ->
                ToastUtil.showToastLong(msg ?: "绑定失败")
            })
        }
    }
}
