/*
 * Lists the Int codes that interfaces and broadcasts use to name a payment method. IntDef makes
 * lint accept only these six constants where the annotation is applied.
 */
package com.ralbetec.jalnoren.business.pay.base.bean

import androidx.annotation.IntDef

/**
 * 相关接口/广播等接收使用Int表示的支付方式
 */
@IntDef(
    PayMethodType.EMPTY, PayMethodType.ALI_PAY, PayMethodType.WECHAT_PAY, PayMethodType.QRCODE_PAY,
    PayMethodType.MI_PAY, PayMethodType.LENOVO_QRCODE
)
annotation class PayMethodType {
    companion object {
        const val EMPTY = 0
        const val ALI_PAY = 1
        const val WECHAT_PAY = 2
        const val QRCODE_PAY = 3
        const val MI_PAY = 4

        /**
         * 渠道为CL的联想OTA固件使用的二维码
         */
        const val LENOVO_QRCODE = 5
    }
}
