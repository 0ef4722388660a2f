/*
 * Two callbacks: onSucceed after a successful polling request, onFail otherwise.
 */
package com.jalnoren.plugins.interfaces

/**
 * 开屏广告轮询请求结果回调
 */
interface IADPollingRequestListener {
    fun onSucceed()

    fun onFail()
}
