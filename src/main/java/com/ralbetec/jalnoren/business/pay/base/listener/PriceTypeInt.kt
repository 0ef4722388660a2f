/*
 * An IntDef for Ints that must be CONSUMABLE (0), NONCONSUMABLE (1) or SUBSCRIPTION (2), checked
 * only at source level.
 */
package com.ralbetec.jalnoren.business.pay.base.listener

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    PriceTypeInt.CONSUMABLE,
    PriceTypeInt.NONCONSUMABLE,
    PriceTypeInt.SUBSCRIPTION
)
annotation class PriceTypeInt {
    companion object {
        const val CONSUMABLE = 0
        const val NONCONSUMABLE = 1
        const val SUBSCRIPTION = 2
    }
}
