/*
 * Holds the common payment parameters: app product id, channel and device id, each starting as an
 * empty string until it is set.
 */
package com.ralbetec.jalnoren.business.pay.base.bean

/**
 *
 * 支付的公参配置
 *
 */
class PayBusinessConfig {
    /**
     * product_id，公参中提供，即是applist.xml中对应的id
     */
    var appProductId: String = ""
        set(value) {
            field = value
        }

    /**
     * 提供用于传递给会员中心的channel值
     */
    var channel: String = ""
        set(value) {
            field = value
        }

    /**
     * 设备id
     */
    var mac: String = ""
        set(value) {
            field = value
        }
}
