/*
 * Supplies the logged-in user's account id, as a string, each time the pay HTTP config asks for
 * it.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.pay.http.PayHttpConfig

/**
 * login：accountId
 */
class AccountIdConfigCallback : PayHttpConfig.IConfigCallback {
    override fun getConfig(): Any {
        val accountId = "${AccountManager.getUserData().accountId}"
        return accountId
    }
}
