/*
 * Drives the forgotten-password dialog. initViews sets up three input rows (phone, SMS code and
 * new password) and sends the close, send-code and confirm clicks to onClick. onClick passes the
 * typed values to the base dialog's sendCode and setupPassword. The base dialog answers through
 * two overrides: changeCodeText updates the send-code button, and onPasswordSet closes this dialog
 * and then asks the dialog group for the login dialog.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.LoginConfig
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseSetupPasswordDialog
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView

/**
 * 忘记密码: a new password with an SMS code, then back to the password login; closing it
 * cancels the login.
 */
class GeneralForgetPasswordDialog(context: Context) : BaseSetupPasswordDialog(context, object : ISetupPasswordListener {
    override fun dismiss() {
    }
}), View.OnClickListener {

    override fun setContentViewResID(): Int = R.layout.account_dialog_general_setup_password

    override fun initViews() {
        findViewById<GeneralTitleView>(R.id.vTitle).setTitleText(R.string.account_forget_password_title)
        findViewById<GeneralInputView>(R.id.vPhone).initPhone()
        findViewById<GeneralInputView>(R.id.vCode).initCode()
        findViewById<GeneralInputView>(R.id.vNewPwd).initNewPwd()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<GeneralInputView>(R.id.vCode).rightView.setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        LoginConfig.instance.initButon(findViewById(R.id.tvConfirm))
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        // This override drives the send-code button at the right of the code row. While the button
        // is disabled it fires no clicks, so onClick cannot reach sendCode through it.
        findViewById<GeneralInputView>(R.id.vCode).rightView.isEnabled = isEnabled
        findViewById<GeneralInputView>(R.id.vCode).rightView.text = text
    }

    override fun onPasswordSet() {
        closeDialog()
        JalnorenLogin.getDialogGroup().showLogin()
    }

    override fun onClick(v: View) {
        // The close button is matched before the double-click check, so closing always reaches
        // loginCancel.
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            loginCancel()
            return
        }
        if (CommonUtil.isFastDoubleClick()) return
        // The phone is read once, trimmed, and used by both the send-code branch and the confirm
        // branch. A click on any other view does nothing after this point.
        val phone = findViewById<GeneralInputView>(R.id.vPhone).inputText
        if (v == findViewById<GeneralInputView>(R.id.vCode).rightView) {
            sendCode(phone)
        } else if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            // The code and the new password are passed with surrounding blanks removed. They are
            // not checked here.
            setupPassword(phone, findViewById<GeneralInputView>(R.id.vCode).inputText,
                findViewById<GeneralInputView>(R.id.vNewPwd).inputText)
        }
    }
}
