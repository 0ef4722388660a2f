package com.ralbetec.jalnoren.account.base

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.jalnoren.account.jalnoren.business.CheckUserBusiness
import com.ralbetec.jalnoren.account.jalnoren.repository.InAppPurchasingRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Keeps the stored account in step with the server.
 */
class AccountCore internal constructor() {
    @Volatile
    var isInAppPurchasingEnabled = false
        private set

    /**
     * Loads the stored account, so the first reads need no disk wait later; bought goods come from
     * the account server.
     */
    fun initAccountData() {
        AccountStore.load()
        InAppPurchasingRepository.useBBAppPurchasing()
    }

    fun synAccountData() {
        synAccountData(null)
    }

    /**
     * Refreshes user, membership and baby from the server; success runs only when that worked, fail
     * when it did not or nobody is logged in.
     * A token the server no longer knows logs the device out (see isLogHasExpired).
     */
    fun synAccountData(success: (() -> Unit)?) {
        synAccountData(success, null)
    }

    fun synAccountData(success: (() -> Unit)?, fail: (() -> Unit)?) {
        CheckUserBusiness.synAccountData(success, fail)
    }

    /**
     * Whether the server ended this device's login since it was last asked; clear forgets that.
     */
    fun isLogHasExpired(clear: Boolean): Boolean {
        val expired = AccountStore.isExpired()
        if (expired && clear) AccountStore.clearExpired()
        return expired
    }

    /** Everything is written as it changes; this only makes sure the store is loaded. */
    fun submitAccountData() {
        AccountStore.load()
    }

    fun loginByTokenSign(tokenSign: String, success: (() -> Unit)?, fail: ((String?) -> Unit)?) {
        LoginPersonalCenterPresenter(null).loginShareSign(null, null, tokenSign, object : LoginCallback() {
            override fun allDataUpdateSuccess(userBean: UserBean) {
                success?.invoke()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                fail?.invoke(error.errMsg)
            }
        })
    }

    fun enableInAppPurchasing(enable: Boolean) {
        isInAppPurchasingEnabled = enable
        InAppPurchasingRepository.enableInAppPurchasing(enable)
    }
}
