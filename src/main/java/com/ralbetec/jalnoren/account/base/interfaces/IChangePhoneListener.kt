/*
 * Callback told that the phone number change succeeded.
 */
package com.ralbetec.jalnoren.account.base.interfaces

interface IChangePhoneListener {
    fun success()
}
