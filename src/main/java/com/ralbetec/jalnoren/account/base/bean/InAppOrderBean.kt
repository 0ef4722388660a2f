package com.ralbetec.jalnoren.account.base.bean

/**
 * A goods item the account bought inside the app.
 */
class InAppOrderBean {
    var name: String? = null
}
