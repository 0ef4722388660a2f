package com.ralbetec.jalnoren.account.jalnoren

/**
 * Switches of the account system that the app sets at run time.
 */
object CommonAccountConfig {
    /** Whether the app sells in-app goods; the account's bought goods are loaded only then. */
    @Volatile
    var isEnableInAppPurchasing = false
}
