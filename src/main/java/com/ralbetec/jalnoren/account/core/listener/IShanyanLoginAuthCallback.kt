package com.ralbetec.jalnoren.account.core.listener

/**
 * Result of the carrier's authorisation: the token the account server turns into the phone's
 * sign-in, or the reason it failed.
 */
interface IShanyanLoginAuthCallback {
    fun onSuccess(token: String)

    fun onFail(msg: String)
}
