/*
 * Mutable holder of five nullable strings, all null until assigned.
 */
package com.ralbetec.jalnoren.business.pay.base.bean

class UserEquityBean {
    var code: String? = null

    var color: String? = null

    var dsc: String? = null

    var img: String? = null

    var name: String? = null
}
