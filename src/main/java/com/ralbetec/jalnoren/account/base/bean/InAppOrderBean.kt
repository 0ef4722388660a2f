package com.ralbetec.jalnoren.account.base.bean

/**
 * A goods item the account bought inside the app.
 */
class InAppOrderBean {
    var name: String? = null

    /** The game modules the goods unlock. */
    var moduleIDList: List<String>? = null
}
