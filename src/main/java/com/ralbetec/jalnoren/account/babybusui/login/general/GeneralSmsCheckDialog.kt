/*
 * Runs passwordless login by SMS code for a given phone. initViews sends a code immediately, then
 * wires close, resend and confirm to onClick. Resend and confirm read the mutable phone property
 * at click time. Closing shows a failure toast and calls loginCancel, where the other dialogs
 * simply dismiss.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.LoginConfig
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseAccountDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView

/**
 * 免密登录
 *
 */
open class GeneralSmsCheckDialog(context: Context, phone: String) : BaseAccountDialog(context),
    View.OnClickListener {

    /**
     * This is public and mutable. initViews uses its value at setup, and later resend and login
     * clicks use whatever value it holds when they fire.
     */
    var phone: String = phone

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_general_sms_check
    }

    override fun initViews() {
        findViewById<GeneralTitleView>(R.id.vTitle).setTitleText(R.string.account_sms_check_title)
        findViewById<GeneralInputView>(R.id.vCode).initCode()
        // The first code goes out before any listener is attached, so just opening the dialog
        // triggers a send.
        sendCode(phone)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<GeneralInputView>(R.id.vCode).getRightView().setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        LoginConfig.getInstance().initButon(findViewById(R.id.tvConfirm))
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<GeneralInputView>(R.id.vCode).getRightView().setEnabled(isEnabled)
        findViewById<GeneralInputView>(R.id.vCode).getRightView().setText(text)
    }

    /**
     * Close is handled ahead of the fast-click guard, so cancelling is never debounced. Resend and
     * confirm are skipped on a too-fast repeat.
     */
    override fun onClick(v: View) {
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            ToastUtil.showToastLong("未完成验证，登录失败")
            loginCancel()
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v == findViewById<GeneralInputView>(R.id.vCode).getRightView()) {
            sendCode(phone)
        } else if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            smsLogin(phone, findViewById<GeneralInputView>(R.id.vCode).getInputText())
        }
    }
}
