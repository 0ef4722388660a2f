/*
 * Passes the launch intent to the "Getui" module's `startSplashAct`; without that module the call
 * does nothing.
 */
package com.jalnoren.plugins.pao

import android.content.Intent
import com.jalnoren.plugins.interfaces.IGetui

/**
 * 个推插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class GetuiPao : BasePao() {
    companion object {
        private fun getPlugin(): IGetui? {
            return getPlugin("Getui") as IGetui?
        }

        @JvmStatic
        fun startSplashAct(intent: Intent?) {
            getPlugin()?.startSplashAct(intent)
        }
    }
}
