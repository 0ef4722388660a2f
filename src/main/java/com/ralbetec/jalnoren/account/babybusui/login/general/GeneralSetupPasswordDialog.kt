/*
 * Sets a password using an SMS code. The phone input is prefilled from the stored phone, the code
 * input's right-side view acts as the send-code button, and a new-password input completes the
 * form. Every click goes to onClick: close dismisses, the code button calls sendCode with the
 * phone currently typed, and confirm calls setupPassword. changeCodeText is the hook that updates
 * the enabled state and label of that same code button.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.LoginConfig
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseSetupPasswordDialog
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView

/**
 * 设置密码
 *
 */
class GeneralSetupPasswordDialog(context: Context, listener: ISetupPasswordListener) :
    BaseSetupPasswordDialog(context, listener), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_general_setup_password
    }

    override fun initViews() {
        findViewById<GeneralTitleView>(R.id.vTitle).setTitleText(R.string.account_setup_password_title)
        // When no phone is stored, the field starts with an empty string instead of null.
        findViewById<GeneralInputView>(R.id.vPhone).initPhoneSetupPassword(JalnorenUserData.getPhone() ?: "")
        findViewById<GeneralInputView>(R.id.vCode).initCode()
        findViewById<GeneralInputView>(R.id.vNewPwd).initNewPwd()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        // The right view is registered here, and onClick compares against the same getRightView()
        // result to recognise send-code clicks.
        findViewById<GeneralInputView>(R.id.vCode).getRightView().setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        LoginConfig.getInstance().initButon(findViewById(R.id.tvConfirm))
    }

    /**
     * Both calls act on one view. While it is disabled, Android delivers no clicks from it, so
     * onClick cannot trigger another send through it.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<GeneralInputView>(R.id.vCode).getRightView().setEnabled(isEnabled)
        findViewById<GeneralInputView>(R.id.vCode).getRightView().setText(text)
    }

    private fun resetPassword() {
        val phone = findViewById<GeneralInputView>(R.id.vPhone).getInputText()
        val newPwd = findViewById<GeneralInputView>(R.id.vNewPwd).getInputText()
        val code = findViewById<GeneralInputView>(R.id.vCode).getInputText()
        // The fields are read as phone, new password, code, but the arguments are passed as phone,
        // code, new password, matching setupPassword's parameter order.
        setupPassword(phone, code, newPwd)
    }

    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            dismiss()
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v == findViewById<GeneralInputView>(R.id.vCode).getRightView()) {
            // The phone is read from the input at click time, so a number the user edited wins
            // over the prefilled stored phone.
            val phone = findViewById<GeneralInputView>(R.id.vPhone).getInputText()
            sendCode(phone)
        } else if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            resetPassword()
        }
    }
}
