package com.jalnoren.plugins.interfaces

/**
 * 商品详情查询结果
 */
interface ISkuDetailCallback {
    /**
     * 结果列表可能为 null
     */
    fun success(result: MutableList<String>?)
}
