package com.ralbetec.jalnoren.account.base.interfaces

interface IModifyPasswordListener {
    /** The password was changed on the server. */
    fun success()
}
