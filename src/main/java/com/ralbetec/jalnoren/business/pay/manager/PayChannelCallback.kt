/*
 * Receives the result of a pay-channel request, narrows the list through
 * QrcodePayManager.filterChannels, and hands a non-empty result to the success lambda. Otherwise
 * it reports a fixed data-error text. Both the success and failure paths end with
 * updateFilterChannel(resetChannelFilter, false), which clears the disable-filter flag unless
 * resetChannelFilter is true.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback
import com.ralbetec.jalnoren.pay.http.PayChannelBean

class PayChannelCallback(
    val successCallback: (List<PayChannelBean>) -> Unit,
    val failCallback: (String) -> Unit,
    val resetChannelFilter: Boolean
) : IGetChannelCallback {

    override fun onSuccess(list: List<PayChannelBean>) {
        QrcodePayManager.logDebug("getPayChannel:" + JsonUtil.toJson(list))
        val data = QrcodePayManager.filterChannels(list)
        // An empty server list also reaches the fail lambda, because filterChannels returns empty
        // input unchanged.
        if (!data.isNullOrEmpty()) {
            successCallback.invoke(data)
        } else {
            failCallback.invoke("数据异常")
        }
        // The filter flag is updated only after the success or fail lambda has run.
        QrcodePayManager.updateFilterChannel(resetChannelFilter, false)
    }

    override fun onFail(message: String) {
        failCallback.invoke(message)
        QrcodePayManager.updateFilterChannel(resetChannelFilter, false)
    }
}
