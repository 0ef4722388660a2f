/*
 * Keeps an app-wide in-game purchase flag and forwards each assignment to the account core.
 */
package com.jalnoren.managers

import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * desc   : 游戏业务配置管理器
 */
object GameBusinessConfigManager {

    @set:JvmName("setSupportInGamePurchases")
    var isSupportInGamePurchases = false
        set(value) {
            field = value
            // Runs on every set, even for repeated values; the initial false is never sent.
            AccountManager.getAccountCore().enableInAppPurchasing(field)
        }

}
