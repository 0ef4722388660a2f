/*
 * Asks the "UnionConfig" module about union builds; both `isUnion` and `isLenovoUnion` return
 * false without it.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IUnionConfig

/**
 * 联运配置插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class UnionConfigPao : BasePao() {
    companion object {
        private fun getPlugin(): IUnionConfig? {
            return getPlugin("UnionConfig") as IUnionConfig?
        }

        @JvmStatic
        fun isUnion(): Boolean = getPlugin()?.isUnion() ?: false

        @JvmStatic
        fun isLenovoUnion(): Boolean = getPlugin()?.isLenovoUnion() ?: false
    }
}
