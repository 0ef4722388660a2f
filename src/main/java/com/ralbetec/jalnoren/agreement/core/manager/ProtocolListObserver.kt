/*
 * Receives the BBResponse wrapper of the protocol list request and passes the controller the bare
 * list. Transport errors arrive in onError and business failures in onNext, and both are only
 * logged, with the exception message or the response info.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfo
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands a successful protocol list to the controller; failures are only logged.
 */
internal class ProtocolListObserver : Observer<BBResponse<List<ProtocolInfo>>> {
    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(response: BBResponse<List<ProtocolInfo>>) {
        val list = response.data
        // A success without data counts as a failure, so the controller is never handed a null
        // list.
        if (response.isSuccess && list != null) {
            AgreementController.onProtocolsFetched(list)
        } else {
            LogUtil.e("[agreement]", "protocol update failed: " + response.info)
        }
    }

    override fun onError(e: Throwable) {
        LogUtil.e("[agreement]", e.message)
    }

    override fun onComplete() = Unit
}
