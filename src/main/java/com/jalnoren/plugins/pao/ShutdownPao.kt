/*
 * Forwards exit-related calls to the "Shutdown" module, looked up on each call. Without it, no
 * exit dialog shows, exiting for the super app does nothing, and the exit analysis values are
 * dropped.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IShutdown

/**
 * 退出（关屏）插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class ShutdownPao : BasePao() {
    companion object {
        private fun getPlugin(): IShutdown? {
            return getPlugin("Shutdown") as IShutdown?
        }

        @JvmStatic
        fun showExitGameDialog() {
            getPlugin()?.showExitGameDialog()
        }

        @JvmStatic
        fun exitGameForSuperApp() {
            getPlugin()?.exitGameForSuperApp()
        }

        @JvmStatic
        fun setExitGameAnalysis(type: Int, var1: String?, var2: String?, var3: String?) {
            getPlugin()?.setExitGameAnalysis(type, var1, var2, var3)
        }
    }
}
