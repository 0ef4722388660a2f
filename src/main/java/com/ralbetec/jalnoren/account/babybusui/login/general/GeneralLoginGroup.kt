/*
 * Implements the dialog group by opening each login dialog on the activity returned by
 * JalnorenLogin.getActivity(); when that is null, nothing is shown. showAutoLogin is the only
 * method that chooses between dialogs. It prefers one-key login, then third-party binding, then
 * SMS or QR code.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.base.bean.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager

/**
 * 登录相关弹框
 */
class GeneralLoginGroup : ILoginDialogGroup {
    override fun showQrcode() {
        // Every show method follows this shape: with no current activity the request is silently
        // dropped.
        JalnorenLogin.getActivity()?.let {
            LoginQrWechatDialog(it).show()
        }
    }

    override fun showAutoLogin(bindData: ThirdLoginDataBean?) {
        val autoLoginInfo: OneKeyLoginInfoBean? =
            ShanyanLoginManager.get().getAutoLoginInfo()
        // Without one-key login info, the choice falls through. Example: info null, bindData null,
        // Huawei and Xiaomi both unavailable gives the QR code dialog. Info present opens the
        // one-key dialog whatever bindData holds.
        if (autoLoginInfo == null) {
            if (bindData != null) {
                showThirdBind(bindData)
            } else {
                // Either vendor being available sends the user to SMS login; the QR code is used
                // only when neither is.
                if (AccountManager.huaweiLogin.isAvailable || AccountManager.xiaomiLogin.isAvailable) {
                    showSmsLogin()
                } else {
                    showQrcode()
                }
            }
        } else {
            JalnorenLogin.getActivity()?.let {
                // bindData may be null here; it is passed on as is.
                OneKeyLoginDialog(it, bindData, autoLoginInfo).show()
            }
        }
    }

    override fun showThirdBind(data: ThirdLoginDataBean) {
        JalnorenLogin.getActivity()?.let {
            GeneralBindThirdAccountDialog(it, data).show()
        }
    }

    override fun showSmsCheck(phone: String) {
        JalnorenLogin.getActivity()?.let {
            GeneralSmsCheckDialog(it, phone).show()
        }
    }

    override fun showLogin() {
        JalnorenLogin.getActivity()?.let {
            GeneralLoginDialog(it).show()
        }
    }

    override fun showForgetPassword() {
        JalnorenLogin.getActivity()?.let {
            GeneralForgetPasswordDialog(it).show()
        }
    }

    override fun showSmsLogin() {
        JalnorenLogin.getActivity()?.let {
            GeneralLoginSmsDialog(it).show()
        }
    }
}
