/*
 * A global allow flag, a per-product paid check, and restore.
 */
package com.jalnoren.plugins.interfaces


/**
 * 谷歌内购插件；isAllow 为已购买去广告
 */
interface IGooglePlayPurchases {
    fun isAllow(): Boolean

    fun checkIsPaid(productId: String?): Boolean

    fun restorePurchase()
}
