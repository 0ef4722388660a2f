/*
 * Asks the "NineLogo" module whether back was pressed; it returns false when the module is
 * missing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.INineLogo

/**
 * 九宫格 Logo 插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class NineLogoPao : BasePao() {
    companion object {
        private fun getPlugin(): INineLogo? {
            return getPlugin("NineLogo") as INineLogo?
        }

        @JvmStatic
        fun isBackPressed(): Boolean = getPlugin()?.isBackPressed() ?: false
    }
}
