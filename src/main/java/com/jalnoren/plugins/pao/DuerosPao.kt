/*
 * Forwards Dueros clicks to the "Dueros" module, looked up on each call; without it, the call does
 * nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IDueros

/**
 * 小度插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class DuerosPao : BasePao() {
    companion object {
        private fun getPlugin(): IDueros? {
            return getPlugin("Dueros") as IDueros?
        }

        @JvmStatic
        fun clickAppWithDueros(botId: String?) {
            getPlugin()?.clickAppWithDueros(botId)
        }
    }
}
