/*
 * Hears the outcome of a confirmed logout: success, or fail with its message.
 */
package com.ralbetec.jalnoren.account.base.interfaces

interface ILogoutListener {
    fun success()

    fun fail(msg: String)
}
