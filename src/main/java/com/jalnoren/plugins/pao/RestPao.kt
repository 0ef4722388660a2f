/*
 * Forwards rest-screen calls to the "Rest" module; `showRest` does nothing without it.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IRest

class RestPao : BasePao() {
    companion object {
        private fun getPlugin(): IRest? {
            return getPlugin("Rest") as IRest?
        }

        /**
         * 是否在休息中；插件不存在时为 false
         */
        @JvmStatic
        fun isInRest(): Boolean {
            return getPlugin()?.isInRest() ?: false
        }

        @JvmStatic
        fun showRest() {
            getPlugin()?.showRest()
        }
    }
}
