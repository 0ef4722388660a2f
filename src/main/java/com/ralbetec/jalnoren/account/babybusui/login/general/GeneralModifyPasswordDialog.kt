/*
 * Lets a signed-in user change their password. initViews fills the title and the old and new
 * password inputs, and routes the close icon, the content layout and the confirm button to one
 * onClick handler. On confirm, updatePassword collects the stored phone and both typed passwords
 * and hands them to the inherited updatePassword overload.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.LoginConfig
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseModifyPasswordDialog
import com.ralbetec.jalnoren.account.base.interfaces.IModifyPasswordListener
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * 修改密码
 *
 */
class GeneralModifyPasswordDialog(context: Context, listener: IModifyPasswordListener) :
    BaseModifyPasswordDialog(context, listener), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_general_modify_password;
    }

    override fun initViews() {
        (findViewById<GeneralTitleView>(R.id.vTitle)).setTitleText(R.string.account_modify_password_title)
        findViewById<GeneralInputView>(R.id.vPwd).initOldPwd()
        findViewById<GeneralInputView>(R.id.vNewPwd).initNewPwd()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<AutoLinearLayout>(R.id.layContent).setOnClickListener(this)
        findViewById<AutoRoundTextView>(R.id.tvConfirm).setOnClickListener(this)
        LoginConfig.getInstance().initButon(findViewById(R.id.tvConfirm))
    }

    /**
     * The phone comes from JalnorenUserData, not from an input field. When no phone is stored, the
     * request is skipped and nothing is shown to the user.
     */
    private fun updatePassword() {
        val phone = JalnorenUserData.getPhone()
        val oldPwd = findViewById<GeneralInputView>(R.id.vPwd).getInputText()
        val newPwd = findViewById<GeneralInputView>(R.id.vNewPwd).getInputText()
        if (phone != null) {
            updatePassword(phone, oldPwd, newPwd)
        }
    }

    /**
     * Close and content taps are matched before the isFastDoubleClick guard, so dismissing is
     * never throttled. Only clicks that fall through, such as confirm, are debounced, and a
     * too-fast repeat returns without sending anything.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.ivClose)) {
            dismiss()
        } else if (v == findViewById<AutoLinearLayout>(R.id.layContent)) {
            dismiss()
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v == findViewById<AutoRoundTextView>(R.id.tvConfirm)) {
            updatePassword()
        }
    }
}
