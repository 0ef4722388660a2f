package com.jalnoren.plugin.account.bean

/**
 * A goods item the account owns, as the account server answers a synced order.
 */
class InAppOrderBean {
    var name: String? = null
    var moduleIDList: List<String>? = null
}
