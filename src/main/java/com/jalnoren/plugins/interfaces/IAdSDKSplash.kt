package com.jalnoren.plugins.interfaces

/**
 * 开屏广告
 */
interface IAdSDKSplash {
    /**
     * 加载开屏广告（热启动）
     */
    fun loadSplash(listener: IADPollingRequestListener?)
}
