/*
 * Synchronizes account data for a logged-in user by asking LoginPersonalCenterPresenter to
 * auto-login, then reports the outcome through optional success and fail lambdas plus a
 * login-state analytics event. When the user is not logged in, it instead starts restoring a
 * session from the stored entry under key "0001" with a share-sign login, and reports failure at
 * once. A "RedirectDomain" error triggers one retry after RequestManager.setDomainSuffix accepts
 * the domain parsed from the error message, and the isFirst flag limits this to a single retry.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.text.TextUtils
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.jalnoren.account.jalnoren.analysis.LoginAnalytics
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.jalnoren.manager.RequestManager
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.account.jalnoren.repository.storage.DataStorage
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.network.bean.ErrorEntity

object CheckUserBusiness {

    /**
     * Public entry that always starts with isFirst true, so one domain-redirect retry is allowed.
     */
    fun synAccountData(
        funSuccess: (() -> Unit)?,
        funFail: (() -> Unit)?,
    ) {
        synAccountData(funSuccess, funFail, true)
    }

    fun synAccountData(
        funSuccess: (() -> Unit)?,
        funFail: (() -> Unit)?,
        isFirst: Boolean,
    ) {
        // funFail runs right after synLoginStatus starts, whatever that restore later does,
        // because the share-sign request reports to its own SynLoginStatusCallBack.
        if (!JalnorenUserData.isLogin()) {
            synLoginStatus()
            funFail?.invoke()
            return
        }
        val loginPresenter = LoginPersonalCenterPresenter(null)
        val loginCallback = object : LoginCallback() {
            override fun allDataUpdateSuccess(userBean: UserBean) {
                super.allDataUpdateSuccess(userBean)
                LoginAnalytics.sendAccountLoginState()
                funSuccess?.invoke()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                super.fullErrorInfo(error)
                // On a domain redirect, switch the domain and retry once
                if (TextUtils.equals(error.errType, "RedirectDomain")
                    && isFirst
                ) {
                    // error.message is parsed as UserBean JSON; any throwable from parsing or
                    // setDomainSuffix is printed and falls through to the failure path below.
                    try {
                        val userBean =
                            JsonUtil.fromJson(error.message, UserBean::class.java)
                        val domain = userBean?.domain
                        if (!domain.isNullOrEmpty()) {
                            val result = RequestManager.setDomainSuffix(domain)
                            if (result) {
                                // The retry passes false, so a second redirect reports failure
                                // instead of looping; the return skips analytics and funFail here
                                // because the retried call reports them itself.
                                synAccountData(funSuccess, funFail, false)
                                return
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                LoginAnalytics.sendAccountLoginState()
                funFail?.invoke()
            }
        }
        loginPresenter.loginAuto(loginCallback)
    }

    private fun synLoginStatus() {
        DataStorage.initData()
        // An empty or missing value means there is nothing to restore, so only the analytics event
        // is sent.
        val userBeanStr = DataStorage.readData("0001")
        val userData: UserInfoBean? = if (!TextUtils.isEmpty(userBeanStr)) {
            JsonUtil.fromJson(userBeanStr, UserInfoBean::class.java)
        } else null
        if (userData != null) {
            val loginPresenter = LoginPersonalCenterPresenter(null)
            loginPresenter.loginShareSign(
                userData.account_id,
                userData.account_sign_type,
                userData.account_sign,
                SynLoginStatusCallBack()
            )
            // The entry is cleared as soon as the request is issued, not when it completes, so a
            // later call finds it empty and goes to the analytics branch.
            DataStorage.writeData("0001", "")

        } else {
            LoginAnalytics.sendAccountLoginState()
        }
    }
}
