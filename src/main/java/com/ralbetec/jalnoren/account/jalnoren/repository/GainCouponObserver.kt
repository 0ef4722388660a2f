/*
 * Adapts BBResponseObserver results to two optional callbacks: a success runs funSuccess with no
 * data, and a failure passes the throwable's message, or "" when null, to funFull.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import retrofit2.Response

class GainCouponObserver(
    private val funSuccess: (() -> Unit)?,
    private val funFull: ((msg: String) -> Unit)?
) :
    BBResponseObserver<BBResponse<*>>() {
    override fun onSuccess(t: BBResponse<*>) {
        funSuccess?.invoke()
    }

    override fun onFail(t: Response<BBResponse<*>>?, e: Throwable) {
        funFull?.invoke(e.message ?: "")
    }
}
