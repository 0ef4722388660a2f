/*
 * Asks the "GoogleDownloadSound" module for the game's sound path; it returns null when no such
 * module is registered.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGoogleDownloadSound

/**
 * 谷歌下载音频插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class GoogleDownloadSoundPao : BasePao() {
    companion object {
        private fun getPlugin(): IGoogleDownloadSound? {
            return getPlugin("GoogleDownloadSound") as IGoogleDownloadSound?
        }

        @JvmStatic
        fun gameGetSoundPath(): String? = getPlugin()?.gameGetSoundPath()
    }
}
