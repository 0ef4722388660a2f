/*
 * Forwards the two friend actions to the "LittleFriend" module, looked up on each call. Without
 * it, neither the we-media request nor the location call does anything.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ILittleFriend

/**
 * 小伙伴插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class LittleFriendPao : BasePao() {
    companion object {
        private fun getPlugin(): ILittleFriend? {
            return getPlugin("LittleFriend") as ILittleFriend?
        }

        @JvmStatic
        fun requestLittleFriendWeMedia() {
            getPlugin()?.requestLittleFriendWeMedia()
        }

        @JvmStatic
        fun setQiQiLocation() {
            getPlugin()?.setQiQiLocation()
        }
    }
}
