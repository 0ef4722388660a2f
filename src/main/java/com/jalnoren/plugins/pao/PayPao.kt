/*
 * Uses the "PayView" module for SKU queries and presence checks.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.interfaces.ISkuDetailCallback

/**
 * 支付的 Pao
 */
class PayPao : BasePao() {
    companion object {
        private fun getPlugin(): IPay? {
            // `as?` yields null when a module exists but is not IPay. In that case `getSkuDetail`
            // reports `success(null)` just as when the module is missing, while
            // `hasPayViewPlugin2` still returns true.
            return getPlugin<Any?>("PayView") as? IPay
        }

        /**
         * 查询商品详情；没有支付插件时回调空结果
         */
        @JvmStatic
        fun getSkuDetail(callback: ISkuDetailCallback, isGameCallback: Boolean) {
            val plugin = getPlugin()
            if (plugin == null) {
                callback.success(null)
                return
            }
            plugin.getSkuDetail(callback, isGameCallback)
        }

        /**
         * 是否有支付界面插件
         */
        @JvmStatic
        fun hasPayViewPlugin2(): Boolean {
            return getPlugin<Any?>("PayView") != null
        }
    }
}
