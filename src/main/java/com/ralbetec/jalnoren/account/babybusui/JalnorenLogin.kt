package com.ralbetec.jalnoren.account.babybusui

import android.app.Activity
import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.babybusui.login.general.GeneralLoginGroup
import com.ralbetec.jalnoren.account.babybusui.login.general.GeneralModifyPasswordDialog
import com.ralbetec.jalnoren.account.babybusui.login.general.GeneralSetupPasswordDialog
import com.ralbetec.jalnoren.account.base.AccountUI
import com.ralbetec.jalnoren.account.base.LoginRequest
import com.ralbetec.jalnoren.account.base.interfaces.IChangePhoneListener
import com.ralbetec.jalnoren.account.base.interfaces.IModifyPasswordListener
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import java.lang.ref.WeakReference

/**
 * The account UI: the dialogs AccountManager's login and password calls open. One login runs at a
 * time; its activity and request are kept until it succeeds or is cancelled.
 */
object JalnorenLogin : AccountUI.Provider {
    private var activityRef: WeakReference<Activity>? = null
    private var login: LoginRequest? = null
    private var dialogGroup: ILoginDialogGroup = GeneralLoginGroup()

    /** Makes group the dialogs AccountManager opens. */
    fun init(group: ILoginDialogGroup) {
        dialogGroup = group
        AccountUI.setProvider(this)
    }

    @JvmStatic
    fun getActivity(): Activity? = activityRef?.get()?.takeUnless { it.isFinishing }

    @JvmStatic
    fun getLogin(): LoginRequest? = login

    fun getDialogGroup(): ILoginDialogGroup = dialogGroup

    /** Opens the best login the device offers: one-key, then SMS or the WeChat QR code. */
    override fun showLogin(activity: Activity, request: LoginRequest) {
        activityRef = WeakReference(activity)
        login = request
        dialogGroup.showAutoLogin(null)
    }

    override fun showModifyPassword(context: Context) {
        GeneralModifyPasswordDialog(context, object : IModifyPasswordListener {
            override fun success() {
                ToastUtil.showToastLong("密码修改成功")
            }
        }).show()
    }

    override fun showSetupPassword(context: Context, listener: ISetupPasswordListener?) {
        GeneralSetupPasswordDialog(context, listener ?: object : ISetupPasswordListener {
            override fun dismiss() {
            }
        }).show()
    }

    /** This look has no change-phone dialog. */
    override fun showChangePhone(context: Context, listener: IChangePhoneListener?) {
    }

    /** The login's listener hears success, then its end; the login is over. */
    fun loginSuccess() {
        val listener = login?.listener
        login = null
        listener?.success()
        listener?.onEnd()
    }

    fun loginCancel() {
        val listener = login?.listener
        login = null
        listener?.cancel()
        listener?.onEnd()
    }
}
