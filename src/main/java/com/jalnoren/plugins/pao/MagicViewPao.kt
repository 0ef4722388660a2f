/*
 * Opens the insufficient-space screen through the "MagicView" module, which is looked up anew on
 * each call.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IMagicView

class MagicViewPao : BasePao() {
    companion object {
        private fun getPlugin(): IMagicView? {
            return getPlugin("MagicView") as IMagicView?
        }

        /**
         * 打开空间不足弹窗；插件不存在时不做事
         */
        @JvmStatic
        fun openInsufficientSpaceActivity() {
            getPlugin()?.openInsufficientSpaceActivity()
        }
    }
}
