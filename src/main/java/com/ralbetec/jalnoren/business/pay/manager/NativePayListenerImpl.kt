/*
 * Receives a native payment's status code from the pay library and logs it. When a listener was
 * given, it hands the code, message and launch bean to NativePayResultRunnable on the main thread.
 * With a null listener the result is only logged.
 */
package com.ralbetec.jalnoren.business.pay.manager

import com.ralbetec.jalnoren.business.pay.base.bean.LaunchNativePayBean
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessNativePayListener
import com.ralbetec.jalnoren.business.pay.utils.PayUiUtils
import com.ralbetec.jalnoren.pay.http.INativePayListener

/**
 * 原生支付结果监听
 */
class NativePayListenerImpl(
    private val listener: IPayBusinessNativePayListener?,
    private val bean: LaunchNativePayBean
) : INativePayListener {
    override fun result(statusCode: Int, message: String) {
        PayBusinessManager.logDebug("nativePay, 支付结果：status：$statusCode     message：$message")
        listener ?: return
        PayUiUtils.runOnMainThread(NativePayResultRunnable(statusCode, listener, bean, message))
    }
}
