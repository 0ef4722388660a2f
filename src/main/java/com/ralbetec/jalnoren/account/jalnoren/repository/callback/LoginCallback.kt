package com.ralbetec.jalnoren.account.jalnoren.repository.callback

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Outcome of a sign-in call. The presenter has stored the user before allDataUpdateSuccess, and
 * dropped a rejected login before fullErrorInfo.
 */
abstract class LoginCallback {
    open fun allDataUpdateSuccess(userBean: UserBean) {
    }

    open fun fullErrorInfo(error: ErrorEntity) {
    }
}
