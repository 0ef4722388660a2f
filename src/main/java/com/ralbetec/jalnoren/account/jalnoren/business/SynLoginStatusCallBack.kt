package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.account.jalnoren.analysis.LoginAnalytics
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Restoring a sign-in another app left: whatever the outcome, the login state is reported.
 */
internal class SynLoginStatusCallBack : LoginCallback() {
    override fun allDataUpdateSuccess(userBean: UserBean) {
        super.allDataUpdateSuccess(userBean)
        LoginAnalytics.sendAccountLoginState()
    }

    override fun fullErrorInfo(error: ErrorEntity) {
        super.fullErrorInfo(error)
        LoginAnalytics.sendAccountLoginState()
    }
}
