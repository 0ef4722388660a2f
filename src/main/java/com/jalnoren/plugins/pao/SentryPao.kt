/*
 * Passes Lua and Unity error strings to the "Sentry" module; without it, errors are not reported
 * anywhere from here.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ISentry

/**
 * 错误上报插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class SentryPao : BasePao() {
    companion object {
        private fun getPlugin(): ISentry? {
            return getPlugin("Sentry") as ISentry?
        }

        @JvmStatic
        fun caughtLuaError(error: String?) {
            getPlugin()?.caughtLuaError(error)
        }

        @JvmStatic
        fun caughtU3dError(error: String?) {
            getPlugin()?.caughtU3dError(error)
        }
    }
}
