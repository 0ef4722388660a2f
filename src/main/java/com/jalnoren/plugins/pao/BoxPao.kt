/*
 * Forwards local-box calls to the module named "Box", which is looked up again on each call. When
 * none is found, queries return null or false and the other calls do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IBox

/**
 * 本地盒子插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class BoxPao : BasePao() {
    companion object {
        private fun getPlugin(): IBox? {
            return getPlugin("Box") as IBox?
        }

        @JvmStatic
        fun getBoxChannelData(): String? = getPlugin()?.getBoxChannelData()

        @JvmStatic
        fun isOpenLocalBox(): Boolean = getPlugin()?.isOpenLocalBox() ?: false

        @JvmStatic
        fun openLocalBox() {
            getPlugin()?.openLocalBox()
        }

        @JvmStatic
        fun updateBlackListWithLittleTrain(trainData: String?) {
            getPlugin()?.updateBlackListWithLittleTrain(trainData)
        }
    }
}
