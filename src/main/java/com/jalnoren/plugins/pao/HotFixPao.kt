/*
 * Forwards hot-fix calls to the "HotFix" module. Without it, no hot-fix request starts and
 * `getGamePatchPath` returns null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IHotFix

/**
 * 热更新插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class HotFixPao : BasePao() {
    companion object {
        private fun getPlugin(): IHotFix? {
            return getPlugin("HotFix") as IHotFix?
        }

        @JvmStatic
        fun startRequestServiceHotFixInfo() {
            getPlugin()?.startRequestServiceHotFixInfo()
        }

        @JvmStatic
        fun getGamePatchPath(): String? = getPlugin()?.getGamePatchPath()
    }
}
