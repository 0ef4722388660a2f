/*
 * Runs the "HuaweiDrm" module's `check` when that module exists; otherwise nothing is checked.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IHuaweiDrm

/**
 * 华为 DRM 校验插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class HuaweiDrmPao : BasePao() {
    companion object {
        private fun getPlugin(): IHuaweiDrm? {
            return getPlugin("HuaweiDrm") as IHuaweiDrm?
        }

        @JvmStatic
        fun check() {
            getPlugin()?.check()
        }
    }
}
