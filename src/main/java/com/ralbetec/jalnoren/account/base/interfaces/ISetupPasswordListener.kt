package com.ralbetec.jalnoren.account.base.interfaces

interface ISetupPasswordListener {
    /** The dialog closed, whether or not a password was set. */
    fun dismiss()
}
