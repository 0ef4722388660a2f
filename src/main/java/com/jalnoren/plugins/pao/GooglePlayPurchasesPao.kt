/*
 * Forwards purchase calls to the "GooglePlayPurchases" module. With none registered, `isAllow` and
 * `checkIsPaid` return false, so every product reads as unpaid, and `restorePurchase` does
 * nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases

/**
 * 谷歌内购插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
object GooglePlayPurchasesPao : BasePao() {

    private fun getPlugin(): IGooglePlayPurchases? {
        return getPlugin("GooglePlayPurchases") as IGooglePlayPurchases?
    }

    @JvmStatic
    fun isAllow(): Boolean = getPlugin()?.isAllow() ?: false

    @JvmStatic
    fun checkIsPaid(productId: String?): Boolean = getPlugin()?.checkIsPaid(productId) ?: false

    @JvmStatic
    fun restorePurchase() {
        getPlugin()?.restorePurchase()
    }
}
