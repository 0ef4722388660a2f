package com.ralbetec.jalnoren.account.base.bean

/**
 * What the one-key login SDK tells of the SIM: the masked number ("138****5678") and the carrier.
 */
class OneKeyLoginInfoBean {
    var number: String = ""
    var telecom: String? = null
}
