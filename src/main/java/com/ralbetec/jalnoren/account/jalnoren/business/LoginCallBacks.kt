/*
 * Adapts the repository's LoginCallback to the function callbacks of ILoginBusiness. Each subclass
 * first calls super, then maps a full success or an ErrorEntity onto the caller's functions.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Password sign-in: a device-limit refusal (errCode "EquipmentLimit") goes to its own callback.
 */
internal class LoginByPwdCallBack(
    private val funSuccess: () -> Unit,
    private val funFail: (msg: String?) -> Unit,
    private val funEquipmentLimit: () -> Unit,
) : LoginCallback() {
    override fun allDataUpdateSuccess(userBean: UserBean) {
        // super runs before funSuccess, so whatever LoginCallback does with the new user is done
        // before the caller reacts.
        super.allDataUpdateSuccess(userBean)
        funSuccess()
    }

    override fun fullErrorInfo(error: ErrorEntity) {
        super.fullErrorInfo(error)
        // Only the exact errCode EquipmentLimit goes to funEquipmentLimit, which gets no message.
        // Any other error passes errMsg, which may be null.
        if (error.errCode == "EquipmentLimit") funEquipmentLimit() else funFail(error.errMsg)
    }
}

internal class SmsLoginCallBack(
    private val funSuccess: () -> Unit,
    private val funFail: (msg: String?) -> Unit,
) : LoginCallback() {
    override fun allDataUpdateSuccess(userBean: UserBean) {
        super.allDataUpdateSuccess(userBean)
        funSuccess()
    }

    override fun fullErrorInfo(error: ErrorEntity) {
        super.fullErrorInfo(error)
        funFail(error.errMsg)
    }
}

/**
 * Token sign-in: isBreak tells the caller the server refused the token (no retry helps), as
 * opposed to a call that did not get through.
 */
internal class AutoLoginCallBack(
    private val funSuccess: () -> Unit,
    private val funFail: (isBreak: Boolean, msg: String?) -> Unit,
) : LoginCallback() {
    override fun allDataUpdateSuccess(userBean: UserBean) {
        super.allDataUpdateSuccess(userBean)
        funSuccess()
    }

    override fun fullErrorInfo(error: ErrorEntity) {
        super.fullErrorInfo(error)
        // An errType of "Network" gives funFail(false, msg). Any other type, null included, gives
        // funFail(true, msg).
        funFail(error.errType != "Network", error.errMsg)
    }
}

/**
 * Logout reports through the same success path as sign-in. Either callback may be null and is then
 * skipped.
 */
internal class LogoutCallBack(
    private val funSuccess: (() -> Unit)?,
    private val funFail: ((msg: String?) -> Unit)?,
) : LoginCallback() {
    override fun allDataUpdateSuccess(userBean: UserBean) {
        super.allDataUpdateSuccess(userBean)
        funSuccess?.invoke()
    }

    override fun fullErrorInfo(error: ErrorEntity) {
        super.fullErrorInfo(error)
        funFail?.invoke(error.errMsg)
    }
}
