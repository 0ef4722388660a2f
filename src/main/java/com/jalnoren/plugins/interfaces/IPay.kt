package com.jalnoren.plugins.interfaces

/**
 * 支付插件
 */
interface IPay {
    /**
     * 查询商品详情
     */
    fun getSkuDetail(callback: ISkuDetailCallback, isGameCallback: Boolean)
}
