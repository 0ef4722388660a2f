/*
 * One method, onComplete, with no result or error detail.
 */
package com.jalnoren.plugins.interfaces

/**
 * 退出时发送广告数据完成的回调
 */
interface IADSendDataCallback {
    fun onComplete()
}
