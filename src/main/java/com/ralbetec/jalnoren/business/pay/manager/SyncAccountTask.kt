/*
 * A Runnable that picks an account sync by its action string. "vip" syncs account data and
 * requests ads through the business external, "innerGoods" syncs through the account core, and
 * "goods", null or any other value does nothing.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.account.base.AccountManager

internal class SyncAccountTask(private val action: String?) : Runnable {
    override fun run() {
        when (action) {
            // goods 不做处理
            "goods" -> {
            }
            "vip" -> PayBusinessManager.getBusinessExternal().synAccountDataAndRequestAd()
            "innerGoods" -> AccountManager.getAccountCore().synAccountData()
            else -> {
            }
        }
    }
}
