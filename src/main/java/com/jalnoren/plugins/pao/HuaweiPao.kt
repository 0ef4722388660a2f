/*
 * Hands out the "HuaweiAccount" module untyped, or null when none is found.
 */
package com.jalnoren.plugins.pao

/**
 * 华为账号插件的 Pao
 */
class HuaweiPao : BasePao() {
    companion object {
        /**
         * 华为账号插件；不存在时为 null
         */
        @JvmStatic
        fun getAccountPlugin(): Any? {
            return getPlugin<Any?>("HuaweiAccount")
        }
    }
}
