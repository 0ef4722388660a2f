package com.ralbetec.jalnoren.business.pay.base.constant

import androidx.annotation.IntDef

/**
 * Which backend API the VIP packages are fetched from.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    VipPackageApiType.MATRIX,
    VipPackageApiType.PRODUCT,
    VipPackageApiType.SUPER_PRODUCT
)
annotation class VipPackageApiType {
    companion object {
        /**
         * Values are spaced by 100. Unlike the other 0-based IntDefs here, 0 is not a valid type.
         */
        const val MATRIX = 100

        const val PRODUCT = 200

        const val SUPER_PRODUCT = 300
    }
}
