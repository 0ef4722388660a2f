/*
 * Reports whether any module is registered under "CharactersLoading", without checking its type.
 */
package com.jalnoren.plugins.pao

/**
 * 角色加载页插件的 Pao
 */
class CharactersLoadingPao : BasePao() {
    companion object {
        /**
         * 是否有角色加载页插件
         */
        @JvmStatic
        fun isExistCharactersLoadingPlugin(): Boolean {
            return getPlugin<Any?>("CharactersLoading") != null
        }
    }
}
