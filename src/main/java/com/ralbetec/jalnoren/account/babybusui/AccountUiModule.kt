package com.ralbetec.jalnoren.account.babybusui

import android.content.Context
import com.jalnoren.base.AppModule
import com.ralbetec.jalnoren.account.babybusui.login.general.GeneralLoginGroup
import com.ralbetec.jalnoren.account.base.AccountUI

/**
 * Starts the account UI: the general login dialogs become what AccountManager's login opens.
 */
class AccountUiModule(context: Context) : AppModule<AccountUI.Provider>(context) {
    override fun initSDK() {
        super.initSDK()
        JalnorenLogin.init(GeneralLoginGroup())
    }

    override fun desc(): String = "账号登录界面"

    override fun getModuleImpl(): AccountUI.Provider = JalnorenLogin

    override fun getModuleName(): String = "AccountUI"
}
