/*
 * Forwards an int album id to openAudioPlayPage on the "AudioPlay" plugin, which is looked up on
 * each call.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IAudioPlay

/**
 * 音频播放插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class AudioPlayPao : BasePao() {
    companion object {
        private fun getPlugin(): IAudioPlay? {
            return getPlugin("AudioPlay") as IAudioPlay?
        }

        @JvmStatic
        fun openAudioPlayPage(albumId: Int) {
            getPlugin()?.openAudioPlayPage(albumId)
        }
    }
}
