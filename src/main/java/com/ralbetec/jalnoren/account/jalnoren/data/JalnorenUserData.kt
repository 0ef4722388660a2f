package com.ralbetec.jalnoren.account.jalnoren.data

import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * The signed-in user's data as the account dialogs read it.
 */
object JalnorenUserData {
    /** Whether a user is signed in. */
    fun isLogin(): Boolean = AccountManager.getUserData().isLogin

    /** The phone of the signed-in user, null when nobody is signed in. */
    fun getPhone(): String? {
        val userData = AccountManager.getUserData()
        return if (userData.isLogin) userData.phone else null
    }
}
