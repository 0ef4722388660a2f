/*
 * Converts Int price-type codes into PriceType values.
 */
package com.ralbetec.jalnoren.business.pay.base.utils

import com.meituan.robust.ChangeQuickRedirect
import com.ralbetec.jalnoren.pay.PriceType

object PayBaseUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 0: 消耗性商品
     * 1: 非消耗性商品
     * 2: 订阅商品
     */
    fun convertPriceType(priceType: Int): PriceType {
        // Codes outside 0 to 2, such as -1 or 7, fall back to CONSUMABLE instead of failing, so
        // unknown input behaves like code 0.
        return when (priceType) {
            0 -> {
                PriceType.CONSUMABLE
            }
            1 -> {
                PriceType.NONCONSUMABLE
            }
            2 -> {
                PriceType.SUBSCRIPTION
            }
            else -> {
                PriceType.CONSUMABLE
            }
        }
    }
}
